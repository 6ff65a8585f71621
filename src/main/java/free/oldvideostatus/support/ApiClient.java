package free.oldvideostatus.support;

import a.a.a.a.e_2;

import java.io.UnsupportedEncodingException;

public class ApiClient {

    private final com.c.a.a.a_2 httpClient;
    private static ApiClient instance;

    private ApiClient() {
        httpClient = new com.c.a.a.a_2();
    }

    /**
     * Not synchronized; calls from several threads at once may create more than one instance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Only the success callback reaches the listener. On failure the listener is never called, and
     * the body is decoded as UTF-8.
     */
    public void request(String url,
                        final ResponseListener listener) {
        httpClient.a(url, new com.c.a.a.c() {
            @Override
            public void a(int statusCode, e_2[] headers, byte[] responseBody) {
                try {
                    listener.onResponse(statusCode,
                            headers,
                            new String(responseBody, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void a(int retryNo) {

            }

            @Override
            public void c() {

            }
        });
    }

}
