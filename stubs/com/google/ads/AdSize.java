// Stand-in for the AdMob SDK (not rebuilt).
package com.google.ads;

public record AdSize(int width, int height){
	public static final AdSize BANNER = new AdSize(320, 50);
}
