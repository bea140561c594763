package cn.renrito.fingerplay.interfaces;

/**
 * Callback contract that reports interest in a data-task item type and receives task results.
 */
public interface ILOLDataNotify {
	boolean IsInterested(int nDataTaskItemType);
	
	void TaskNotify(int nTaskIdentity,int nDataTaskItemType,Object data,boolean daraisLast);

}
