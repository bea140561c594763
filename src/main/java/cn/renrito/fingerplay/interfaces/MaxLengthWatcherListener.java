package cn.renrito.fingerplay.interfaces;

/**
 * Single-method callback that receives a maximum length value when a watcher reports it was
 * exceeded.
 */
public interface MaxLengthWatcherListener {
	void overMaxLength(int maxLen);
}
