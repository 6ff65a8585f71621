package free.oldvideostatus.support;

import a.a.a.a.e_2;

/**
 * ApiClient calls this only on success, with the body already decoded as UTF-8.
 */
public interface ResponseListener {
    void onResponse(int statusCode, e_2[] headers, String responseBody);
}
