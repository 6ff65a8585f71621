// Stand-in for the Facebook Audience Network SDK's Ad interface: marks an ad object.
package com.facebook.ads;

public interface Ad {
}
