package free.oldvideostatus.support;

import cz.msebera.android.httpclient.Header;

/**
 * ApiClient calls this on success with the body decoded as UTF-8, and on failure with "".
 */
public interface ResponseListener {
    void onResponse(int statusCode, Header[] headers, String responseBody);
}
