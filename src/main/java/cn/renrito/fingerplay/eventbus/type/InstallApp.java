/*
 * Event carrying the installed package name and a type code, both fixed at construction.
 */
package cn.renrito.fingerplay.eventbus.type;

/**
 * 有应用被安装 (type 1 为游戏)
 *
 */
public class InstallApp {
	private int type;
	private String packageName;

	public InstallApp(int type, String packageName) {
		this.type = type;
		this.packageName = packageName;
	}

	public int getType() {
		return type;
	}

	public String getPackageName() {
		return packageName;
	}
}
