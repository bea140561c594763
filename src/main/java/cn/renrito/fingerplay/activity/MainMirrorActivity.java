/*
 * Shows the mirroring targets known to the shared mirror manager and lets the user start, stop,
 * pause or resume mirroring to one of them, with an audio-source choice kept in preferences. The
 * activity registers itself as the manager's event listener, so the manager's onGet, onRemove and
 * onUpdateStatus callbacks redraw the adapter and swap between the guide image and the list. Taps
 * on a row arrive through OnSelItem and become manager calls chosen by the row's current state. A
 * change to STARTING with the unauthorized code opens a managed password dialog whose answer goes
 * back to the manager, and a change to STOPPING reports lost or failed connections with a toast.
 */
package cn.renrito.fingerplay.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.adapter.MirrorListViewAdapter;
import cn.renrito.fingerplay.domain.AirplayServer;
import cn.renrito.fingerplay.domain.AirplayServer.State;
import cn.renrito.fingerplay.mirror.GuluMirrorManager;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.SPUtils;

/**
 * The XListView pull listeners are required by the interface but stay empty here because pull
 * refresh and load more are both switched off in initView.
 */
public class MainMirrorActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener, ListViewBaseAdapter.OnSelItemListener,
        GuluMirrorManager.IGuluMirrorEventInterface {
    private static final String TAG = "MainMirrorActivity";
    /**
     * Id for the managed password dialog; showDialog with this id reaches onCreateDialog(int,
     * Bundle).
     */
    private static final int DIALOG_PASSWORD = 102;
    private MirrorListViewAdapter adapter = null;
    private XListView list = null;
    private View btn_return = null;
    private View guideImage = null;
    private View btn_setting = null;
    private ListView areaRadioListView;
    private RadioOnClick radioOnClick;

    /**
     * Reason codes delivered by onUpdateStatus and switched on in onStop(int); only the
     * lost-connection and failed-connection codes give the user feedback.
     */
    private static final int ERR_NONE = 0;
    private static final int ERR_UNAUTH = -1;
    private static final int ERR_CONNECT_CANCEL = -2;
    private static final int ERR_CONNECT_FAILED = -3;
    private static final int ERR_CONNECTION_LOST = -4;

    /**
     * Preference key holding the chosen audio item index as a string, written by RadioOnClick and
     * read back in initView.
     */
    private static final String voice_setting_key = "mirror_audio";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);
        initView();
        // Registered before initService and onGet so events raised while the service starts
        // already reach this activity; onResume registers again and onDestroy clears it.
        GuluMirrorManager.getInstance().setListener(this);
        initService();
        // Runs the same refresh the manager would trigger, so the guide image or the list is
        // correct before the first event arrives.
        onGet();
    }

    private void initView() {
        // The stored value is a string and the default "0" selects the first item;
        // Integer.parseInt throws NumberFormatException if the stored text is not numeric.
        Object obj = SPUtils.get(this, voice_setting_key, "0");
        int index = 0;
        if (obj != null) {
            index = Integer.parseInt(String.valueOf(obj));
        }
        // Clamps to the two dialog items: a stored 5 becomes 1 and -3 becomes 0, so the index is
        // always a valid checked item for setSingleChoiceItems.
        if (index > 1) {
            index = 1;
        } else if (index < 0) {
            index = 0;
        }

        radioOnClick = new RadioOnClick(index);
        btn_setting = findViewById(R.id.id_mirror_bar_setting);
        guideImage = findViewById(R.id.id_luping_guide);
        list = (XListView) findViewById(R.id.id_mirrortarget_list);
        adapter = new MirrorListViewAdapter(this);
        list.setPullLoadEnable(false);
        list.setPullRefreshEnable(false);
        list.setXListViewListener(this);
        // The adapter gets the list so updateView can redraw it, and this activity as its
        // selection listener so row taps come back through OnSelItem.
        adapter.setmListView(list);
        adapter.setmOnSelItemListener(this);
        list.setAdapter(adapter);

        btn_return = findViewById(R.id.id_mirror_bar_return);
        btn_return.setOnClickListener(this);
        btn_setting.setOnClickListener(this);

    }


    private void initService() {
        GuluMirrorManager.getInstance().initService();
    }

    /**
     * Type 1 toggles a whole session: a stopped or stopping server is started, a started or
     * starting one is stopped with code 0. Type 2 pauses a started server and resumes a paused
     * one. Any other type or state, or a null item, does nothing.
     */
    public void OnSelItem(int nFromType, Object item, Object objParam) {
        Log.d(TAG, "OnSelItem:" + nFromType);
        if (item != null) {
            AirplayServer Srvitem = (AirplayServer) item;
            Log.i(TAG, Srvitem.toString());
            if (nFromType == 1) {
                if (Srvitem.getStatus() == State.STOPPED
                        || Srvitem.getStatus() == State.STOPPING) {
                    // Audio sources are passed one-based while the saved index is zero-based, so
                    // the second dialog item (index 1) sends 2; it is set before start so the new
                    // session uses it.
                    GuluMirrorManager.getInstance().setAudioSource(radioOnClick.getIndex() + 1);
                    GuluMirrorManager.getInstance().start(Srvitem);
                } else if (Srvitem.getStatus() == State.STARTED
                        || Srvitem.getStatus() == State.STARTING) {
                    GuluMirrorManager.getInstance().stop(0);
                }
            } else if (nFromType == 2) {
                if (Srvitem.getStatus() == State.STARTED) {
                    GuluMirrorManager.getInstance().pause();
                } else if (Srvitem.getStatus() == State.PAUSED) {
                    GuluMirrorManager.getInstance().resume();
                }
            }
        }
    }

    @Override
    public void onRefresh(View fromView, boolean isUpdateTime) {

    }

    @Override
    public void onLoadMore(View fromView) {

    }

    @Override
    public void onClick(View v) {
        // The settings button builds a fresh two-item dialog on each click, with the saved index
        // checked; radioOnClick receives the tap and persists it.
        switch (v.getId()) {
            case R.id.id_mirror_bar_return:
                MainMirrorActivity.this.finish();
                break;
            case R.id.id_mirror_bar_setting:
                //显示选择
                String[] voicesettingitem = new String[2];
                voicesettingitem[0] = getText(R.string.setting_audio_mic).toString();
                voicesettingitem[1] = getText(R.string.setting_audio_sysaudio).toString();
                AlertDialog ad = new AlertDialog.Builder(this)
                        .setTitle(getText(R.string.settings_audio_title).toString())
                        .setSingleChoiceItems(voicesettingitem, radioOnClick.getIndex(), radioOnClick)
                        .create();
                areaRadioListView = ad.getListView();
                ad.show();
                break;
        }
    }

    @Override
    public void onGet() {

        boolean bHasData = GuluMirrorManager.getInstance().isHasData();
        if (adapter != null) {
            adapter.updateView();
        }
        if (guideImage != null) {
            guideImage.setVisibility(bHasData ? View.GONE : View.VISIBLE);
        }
        if (list != null) {
            list.setVisibility(bHasData ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRemove() {

        boolean bHasData = GuluMirrorManager.getInstance().isHasData();
        if (adapter != null) {
            adapter.updateView();
        }
        if (guideImage != null) {
            guideImage.setVisibility(bHasData ? View.GONE : View.VISIBLE);
        }
        if (list != null) {
            list.setVisibility(bHasData ? View.VISIBLE : View.GONE);
        }
    }


    // 自定义AlertDialog,其中有EditText
    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        AlertDialog alertDialog = null;
        switch (id) {
            case DIALOG_PASSWORD:

                View v = getLayoutInflater().inflate(
                        R.layout.fragment_dialog_password, null);
                final TextView textView = (TextView) v
                        .findViewById(R.id.edit_password);

                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.luping_start_password)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // OK sends the typed text to the manager as the password,
                                        // while Cancel below stops the pending session with code 0
                                        // instead.
                                        GuluMirrorManager.getInstance()
                                                .setAuth(
                                                        textView.getText()
                                                                .toString());
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        GuluMirrorManager.getInstance()
                                                .stop(0);
                                    }
                                }).setView(v).create();
                break;
            default:
                break;

        }
        return alertDialog;
    }


    /**
     * Separate from the lifecycle onStop(); maps a stop reason to a long toast for a lost or
     * failed connection and stays silent for a normal stop, an unauthorized stop or a cancel.
     */
    private void onStop(int nErrCode) {
        switch (nErrCode) {
            case ERR_NONE:

                break;
            case ERR_UNAUTH:
                break;
            case ERR_CONNECT_CANCEL:
                break;
            case ERR_CONNECTION_LOST:
                Toast.makeText(MainMirrorActivity.this.getApplicationContext(), "连接丢失", Toast.LENGTH_LONG).show();
                break;
            case ERR_CONNECT_FAILED:
                Toast.makeText(MainMirrorActivity.this.getApplicationContext(), "连接失败！", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateStatus(int newState, final int reason) {
        if (adapter != null) {
            adapter.updateView();
        }
        final State state = State.values()[newState];
        // Dialogs and toasts must be shown on the UI thread, so the reaction to the new state is
        // posted there; reason is final so the runnable can read it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case STARTING:
                        // Starting with the unauthorized code asks for a password; the dialog's OK
                        // button sends the answer.
                        if (ERR_UNAUTH == reason) {
                            showDialog(DIALOG_PASSWORD);
                        }
                        break;
                    case STOPPING:
                        onStop(reason);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes back the manager's listener slot in case another screen set its own while this one
        // was in the background.
        GuluMirrorManager.getInstance().setListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener so the manager no longer calls back into a finished activity.
        GuluMirrorManager.getInstance().setListener(null);
        Log.v(TAG, "onDestroy");
    }

    /**
     * Single-choice listener holding the selected audio index; for setSingleChoiceItems,
     * whichButton is the tapped item's position, 0 or 1 here.
     */
    class RadioOnClick implements DialogInterface.OnClickListener {
        private int index = 0;

        public RadioOnClick(int index) {
            this.index = index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            setIndex(whichButton);
            Log.d(TAG, "index:" + index);
            // Saved as a string, matching the String.valueOf and parseInt read in initView.
            SPUtils.put(MainMirrorActivity.this, voice_setting_key, index + "");

            // The dialog has no OK button, so it closes on the first tap.
            dialog.dismiss();

        }
    }
}
