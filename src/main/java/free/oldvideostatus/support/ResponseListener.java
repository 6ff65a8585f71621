package free.oldvideostatus.support;

import cz.msebera.android.httpclient.Header;

/**
 * ApiClient calls this only on success, with the body already decoded as UTF-8.
 */
public interface ResponseListener {
    void onResponse(int statusCode, Header[] headers, String responseBody);
}
