/*
 * Lists the strategies for one game in an XListView with pull-to-load and pull-to-refresh turned
 * off. onCreate sets up the adapter and reads the game id from the intent. It then registers with
 * TaskBroadcastReceiver and asks DataSourceManager for the strategy data. The answer arrives later
 * through TaskNotify, which hands the list to the adapter, or a single placeholder item when the
 * answer holds no strategies. onDestroy removes the listener again.
 */
package cn.renrito.fingerplay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.GameStrategyListViewAdapter;
import cn.renrito.fingerplay.domain.GameStrategy;
import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.json.JsonGameStrategy;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.ui.XListView;

import java.util.ArrayList;
import java.util.List;

public class StrategyActivity extends BaseActivity implements View.OnClickListener,
		ILOLDataNotify{
	private final static String TAG = "StrategyActivity";
	private TextView backTextView = null;
	private TextView tvTitle = null;
	private XListView strategyListView;
	/**
	 * Game id sent with the request as a string; it stays 1 when the intent carries no game_id
	 * extra.
	 */
	private int nCurGameId = 1;
	private GameStrategyListViewAdapter contentlistAdapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_strategy);
		tvTitle = (TextView) findViewById(R.id.id_top_bar_text_mid);
		backTextView = (TextView) findViewById(R.id.id_top_bar_left_back);
		tvTitle.setText(R.string.inter_game_title_startegy);
		strategyListView = (XListView) findViewById(R.id.id_strategy_list);
		strategyListView.setPullLoadEnable(false);
		strategyListView.setPullRefreshEnable(false);
		backTextView.setOnClickListener(this);
		contentlistAdapter = new GameStrategyListViewAdapter(this);
		contentlistAdapter.setmListView(strategyListView);
		strategyListView.setAdapter(contentlistAdapter);
		
		Intent intent = this.getIntent();
		if(intent != null){
			nCurGameId = intent.getIntExtra("game_id", 1);
		}
		
		TaskBroadcastReceiver.RegisiterListener(this);
		// 18: game strategy request, 4: its task sub type
		DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GAME_STRATEGY,
				4,
				nCurGameId+"",null, null,null);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		// Only HTTP_ITEM_GAME_STRATEGY tasks are accepted; every other type returns false.
		if(nDataTaskItemType == TaskItem.HTTP_ITEM_GAME_STRATEGY){
			return true;
		}
		return false;
	}

	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,
			boolean isclearall) {
		Log.d(TAG, "收到结果返回数据， 类型为"+ TaskItem.GetTypeNameById(nSubType)+" OBJ: "+obj);
		boolean hasData = false;
		// Here nSubType, not nTaskCmd, is compared to the strategy item type. Another sub type, a
		// null obj, or a null or empty list all leave hasData false.
		if(nSubType == TaskItem.HTTP_ITEM_GAME_STRATEGY){
			if(obj !=null){
				// The cast relies on obj being a JsonGameStrategy for this sub type; any other
				// object would throw ClassCastException.
				JsonGameStrategy jsonObj = (JsonGameStrategy)obj;
				if(jsonObj.getGameStrategyList()!= null && jsonObj.getGameStrategyList().size() > 0){
					hasData = true;
					contentlistAdapter.addMoreDate(jsonObj.getGameStrategyList(), true);
				}
			}
		}
		if(!hasData){
			// Fallback: one GameStrategy with type 1 goes to the adapter in place of real data, so
			// an empty or missing answer still gives the list one entry.
			GameStrategy nodataitem = new GameStrategy();
			nodataitem.setType(1);
			List<GameStrategy> gameStrategyList = new ArrayList<GameStrategy>();
			gameStrategyList.add(nodataitem);
			contentlistAdapter.addMoreDate(gameStrategyList, true);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Matches the RegisiterListener call in onCreate.
		TaskBroadcastReceiver.UnRegisiterListener(this);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.id_top_bar_left_back:
			this.finish();
			break;
		}
		
	}
}
