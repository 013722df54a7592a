/*
 * Holds one picking or outbound task response: the task record, its item list, a per-day work
 * count and a flag for remaining work. It has plain getters and setters and no checks.
 */
package com.garnozo.swms.bean.dto;

import com.garnozo.swms.bean.Picking;
import com.garnozo.swms.bean.PickingItem;

import java.util.ArrayList;

public class PickingDto {
	/**
	 * Boxed Integer, so it is null until a caller sets it.
	 */
	private Integer todayWorkNumber;
	private ArrayList<PickingItem> items; //出库单明细列表
	private Picking task; //拣货/出库任务
	private Boolean unfinished; //是否还有任务
	
	public Integer getTodayWorkNumber() {
		return todayWorkNumber;
	}
	public void setTodayWorkNumber(Integer todayWorkNumber) {
		this.todayWorkNumber = todayWorkNumber;
	}
	public ArrayList<PickingItem> getItems() {
		return items;
	}
	public void setItems(ArrayList<PickingItem> items) {
		this.items = items;
	}
	public Picking getTask() { return task; }
	public void setTask(Picking task) { this.task = task; }
	public Boolean getUnfinished() { return unfinished; }
	public void setUnfinished(Boolean unfinished) { this.unfinished = unfinished; }
}
