// Stand-in for the AdMob SDK (not rebuilt).
package com.google.ads;

public interface Ad{
}
