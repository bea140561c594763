// Stands in for ShareSDK's OnekeyShareTheme (cn.sharesdk.onekeyshare): the look of the share sheet.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC
}
