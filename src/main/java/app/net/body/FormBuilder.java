package app.net.body;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Builds a url-encoded form body in a chain. A null value leaves its field out.
 */
public class FormBuilder {
    private final FormBody.Builder builder = new FormBody.Builder();

    public static FormBuilder create() {
        return new FormBuilder();
    }

    public FormBuilder addString(String name, String value) {
        if (value != null) {
            builder.add(name, value);
        }
        return this;
    }

    public FormBuilder addInt(String name, int value) {
        builder.add(name, String.valueOf(value));
        return this;
    }

    public RequestBody build() {
        return builder.build();
    }
}
