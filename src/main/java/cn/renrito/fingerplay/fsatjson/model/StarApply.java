/*
 * Serializable snapshot of an application status: whether one was made, an int apply_status,
 * next_apply_days and whether the conditions are met. The primitives read false or 0 until they
 * are set, and no accessor checks how the fields relate to each other.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

public class StarApply implements Serializable{
	private boolean has_apply;
	private int apply_status;
	private int next_apply_days;
	private boolean match_conditions;
	public boolean isHas_apply() {
		return has_apply;
	}
	public void setHas_apply(boolean has_apply) {
		this.has_apply = has_apply;
	}
	public int getApply_status() {
		return apply_status;
	}
	public void setApply_status(int apply_status) {
		this.apply_status = apply_status;
	}
	public int getNext_apply_days() {
		return next_apply_days;
	}
	public void setNext_apply_days(int next_apply_days) {
		this.next_apply_days = next_apply_days;
	}
	public boolean isMatch_conditions() {
		return match_conditions;
	}
	public void setMatch_conditions(boolean match_conditions) {
		this.match_conditions = match_conditions;
	}
}
