// Stand-in for the Facebook Audience Network SDK's AdError; no ad is ever loaded, so none is made.
package com.facebook.ads;

public class AdError {
}
