package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

/** One request's fields: the decoded sign object merged with the plain form fields. */
class Req {
	final StubServer srv;
	final JsonObject p;

	Req(StubServer srv, JsonObject p) {
		this.srv = srv;
		this.p = p;
	}

	/** The first of the keys that is present (not null), as text; null when none is. */
	String str(String... keys) {
		for (String k : keys) {
			JsonElement e = p.get(k);
			if (e != null && !e.isJsonNull())
				return e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}
		return null;
	}

	/** Like str, but "" when absent. */
	String opt(String... keys) {
		String v = str(keys);
		return v == null ? "" : v;
	}

	boolean has(String... keys) {
		return str(keys) != null;
	}

	int intv(int def, String... keys) {
		try {
			return (int) Double.parseDouble(str(keys));
		} catch (RuntimeException e) {
			return def;
		}
	}

	double dbl(double def, String... keys) {
		try {
			return Double.parseDouble(str(keys));
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** Each {field, key...} whose key is sent is stored under field: as text, or as a number when numbers. */
	void copyTo(JsonObject o, boolean numbers, String[][] fields) {
		for (String[] f : fields) {
			String[] keys = Arrays.copyOfRange(f, 1, f.length);
			if (!has(keys))
				continue;
			if (numbers)
				o.addProperty(f[0], dbl(0, keys));
			else
				o.addProperty(f[0], str(keys));
		}
	}

	JsonArray array(String... keys) {
		for (String k : keys) {
			JsonElement e = p.get(k);
			if (e != null && e.isJsonArray())
				return e.getAsJsonArray();
		}
		return null;
	}
}
