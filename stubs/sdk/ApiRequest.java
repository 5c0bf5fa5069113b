// Stands in for the Facebook SDK's GraphRequest under a renamed name: a POST that "sends" into an outbox (no Graph API here) and answers success.
package sdk;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApiRequest {
    /** Every request sent, in order: what a server would have received. */
    public static final List<ApiRequest> outbox = new CopyOnWriteArrayList<>();

    public final String path;
    public final JSONObject body;
    public final Callback callback;

    private ApiRequest(String path, JSONObject body, Callback callback) {
        this.path = path;
        this.body = body;
        this.callback = callback;
    }

    public interface Callback {
        void onCompleted(Response response);
    }

    public static final class Response {
        public final String error;

        public Response(String error) {
            this.error = error;
        }
    }

    Response send() {
        outbox.add(this);
        return new Response(null);
    }

    public static final class Factory {
        public static ApiRequest newPost(Object accessToken, String path, JSONObject body, Callback callback) {
            return new ApiRequest(path, body, callback);
        }
    }
}
