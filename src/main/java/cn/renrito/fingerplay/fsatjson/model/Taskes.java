/*
 * Serializable bean that holds a user's three task states: daily watch, daily share and app
 * install. Each is its own object, reached through snake_case getters and setters, and stays null
 * until its setter is called.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * 用户的任务状态数据结构
 * 
 */
public class Taskes implements Serializable {

	private DailyWatchTaskState daily_watch;
	private DailyShareTaskState daily_share;
	/**
	 * The property name install_app comes from getInstall_app and setInstall_app; the type name
	 * InstalAPPTask plays no part in it.
	 */
	private InstalAPPTask install_app;

	public DailyWatchTaskState getDaily_watch() {
		return daily_watch;
	}

	public void setDaily_watch(DailyWatchTaskState daily_watch) {
		this.daily_watch = daily_watch;
	}

	public DailyShareTaskState getDaily_share() {
		return daily_share;
	}

	public void setDaily_share(DailyShareTaskState daily_share) {
		this.daily_share = daily_share;
	}

	public InstalAPPTask getInstall_app() {
		return install_app;
	}

	public void setInstall_app(InstalAPPTask install_app) {
		this.install_app = install_app;
	}

}
