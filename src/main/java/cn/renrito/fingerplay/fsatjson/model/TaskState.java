/*
 * Wraps a Taskes value in Response's code and msg envelope, exposed through getValue().
 */
package cn.renrito.fingerplay.fsatjson.model;

/**
 * 用户任务状态的应答
 */
public class TaskState extends Response {
	private Taskes value;

	public Taskes getValue() {
		return value;
	}

	public void setValue(Taskes value) {
		this.value = value;
	}
}
