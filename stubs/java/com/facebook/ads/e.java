// Stand-in for the Facebook Audience Network SDK's error passed to k.a(c, e); none is ever made.
package com.facebook.ads;

public class e {
}
