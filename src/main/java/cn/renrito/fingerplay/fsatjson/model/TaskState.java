package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * 用户任务状态的应答
 */
public class TaskState implements Serializable {
	private int code;
	private Taskes value;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Taskes getValue() {
		return value;
	}

	public void setValue(Taskes value) {
		this.value = value;
	}
}
