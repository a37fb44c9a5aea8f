/*
 * Hands takeout tests the first shop in the server's JSON state, read anew on each call so a
 * test's own edits show up.
 */
package com.cz.xfqc_seller.takeout;

import com.cz.xfqc_seller.AppTestBase;
import com.google.gson.JsonObject;

/** The seeded takeout owner is user 1 (logIn(1)), whose shop is shop 10. */
abstract class TakeoutBase extends AppTestBase {
    JsonObject shop() {
        return server.state().getAsJsonArray("shops").get(0).getAsJsonObject();
    }
}
