/*
 * A lazily created singleton holds one AsyncHttpClient for all GET requests made through request.
 * Each response is handed to a ResponseListener as status code, headers and body text, so callers
 * parse text and never touch the HTTP library's byte arrays.
 */
package free.oldvideostatus.support;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

public class ApiClient {

    private final AsyncHttpClient httpClient;
    private static ApiClient instance;

    private ApiClient() {
        httpClient = new AsyncHttpClient();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            // The first call creates the instance and every later call returns that same object,
            // so all requests share one client.
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * The success body is decoded as UTF-8. On failure the listener gets an empty body, which its
     * callers skip.
     */
    public void request(String url,
                        final ResponseListener listener) {
        httpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    listener.onResponse(statusCode,
                            headers,
                            new String(responseBody, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // If the UTF-8 conversion throws, the listener is never called for that
                    // response.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The real status code still reaches the listener, so a caller can tell a failure
                // apart from a successful empty body.
                listener.onResponse(statusCode, headers, "");
            }

            @Override
            public void onRetry(int retryNo) {

            }

            @Override
            public void onStart() {

            }
        });
    }

}
