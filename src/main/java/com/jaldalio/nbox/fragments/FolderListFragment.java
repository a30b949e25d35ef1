/*
 * Lists sync folders in a ListFragment and refreshes them on a timer while the service is active.
 * Once the service reports ACTIVE, a Timer posts updateList to the UI thread at a fixed interval.
 * updateList reloads the folders from the REST API into the inner ArrayAdapter and requests each
 * folder's status; the asynchronous replies are cached in the adapter and trigger redraws. Each
 * row shows its status as icons, progress and a transfer rate, worked out from byte counts saved
 * in shared preferences between ticks, and a popup menu leads to dialogs that edit the Folder
 * object in place. A fragment-wide isSyncedOk flag is written while rows render, saved in onPause
 * (which also stops the timer) and restored in onResume.
 */
package com.jaldalio.nbox.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.activities.FolderActivity;
import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.SyncthingActivity;
import com.jaldalio.nbox.databinding.ItemFolderList1Binding;
import com.jaldalio.nbox.model.Device;
import com.jaldalio.nbox.model.Folder;
import com.jaldalio.nbox.model.FolderStatus;
import com.jaldalio.nbox.service.Constants;
import com.jaldalio.nbox.service.NboxRestApi;
import com.jaldalio.nbox.service.SyncthingService;
import com.jaldalio.nbox.util.FolderUtil;
import com.jaldalio.nbox.util.SharedPreferencesHelper;
import com.jaldalio.nbox.views.LogoutDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FolderListFragment extends ListFragment implements SyncthingService.OnServiceStateChangeListener, AdapterView.OnItemClickListener {

    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private static final long DURATION = 500;
    /**
     * Created on the first successful updateList call and reused after that; it stays null until
     * then, which is why the dialog callbacks and updateFolder check it before notifying.
     */
    private FoldersAdapter1 mAdapter;
    private float bgAlpha = 1f;
    private boolean bright = false;
    /**
     * Replaced by a new Timer on each ACTIVE notification and cancelled in onPause. A cancelled
     * Timer accepts no further tasks, so refreshing restarts only when onServiceStateChange builds
     * a new one.
     */
    private Timer mTimer;
    private MainActivity mActivity;
    /**
     * One flag shared by all rows rather than kept per folder. The idle branch of
     * updateFolderStatusView sets it, and the syncing and scanning branches clear it, so whatever
     * the last drawn row left is what the next paused row reads in the default branch. It is
     * persisted under "folder_is_sync_ok" across onPause and onResume.
     */
    private boolean isSyncedOk = true;

    @Override
    public void onServiceStateChange(SyncthingService.State newState) {
        switch (newState) {

            case ACTIVE:
                // Update GUI every so often
                mTimer = new Timer();
                // TimerTask.run executes on the timer's own background thread, so the list is
                // touched only through runOnUiThread. The first run comes with no delay, and the
                // next ones follow every GUI_UPDATE_INTERVAL milliseconds.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The fragment can be detached between ticks, leaving getActivity() null.
                        // That tick is skipped, but the timer keeps running until onPause cancels
                        // it.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(() -> updateList());
                    }
                }, 0, Constants.GUI_UPDATE_INTERVAL);
                break;

            // Other states leave any running timer as it is.
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a MainActivity for this cast. updateList and pauseAllFolder also cast
        // it to SyncthingActivity, so a host of any other type fails with a ClassCastException.
        mActivity = (MainActivity) getActivity();
        setHasOptionsMenu(true);
        // ListFragment shows this text whenever the list adapter has no rows.
        setEmptyText(getString(R.string.folder_list_empty));

        getListView().setOnItemClickListener(this);
    }

    /**
     * Runs on the UI thread once per timer tick. It rebuilds the rows from the API's current
     * folder list and then starts one asynchronous status request per folder; those replies redraw
     * the rows again when they arrive.
     */
    private void updateList() {
        final SyncthingActivity activity = (SyncthingActivity) getActivity();
        // Any missing piece (a detached fragment, no view, a finishing activity, no API, an
        // unloaded config or no folder list) turns this tick into a no-op, and the next tick tries
        // again.
        if (activity == null || getView() == null || activity.isFinishing()) {
            return;
        }
        NboxRestApi api = activity.getApi();
        if (api == null || !api.isConfigLoaded()) {
            return;
        }
        List<Folder> sortedFolderList = api.getFolders();
        if (sortedFolderList == null) {
            return;
        }

        // The "is_first_open" preference defaults to true. It is cleared only on a tick that sees
        // exactly one folder, and that folder is then removed through the API. With zero or
        // several folders the flag stays true and the check repeats on later ticks.
        if ((boolean) SharedPreferencesHelper.getInstance().getData("is_first_open", true)) {
            if (sortedFolderList.size() == 1) {
                SharedPreferencesHelper.getInstance().saveData("is_first_open", false);
                api.removeFolder(sortedFolderList.get(0).id);
                setEmptyText(getString(R.string.folder_list_empty));
            }
        }

        // setListAdapter runs only once, so the ListView keeps the same adapter and only its items
        // are replaced on each tick.
        if (mAdapter == null) {
            mAdapter = new FoldersAdapter1(activity);
            setListAdapter(mAdapter);
        }
        // Turning off auto-notify stops clear() and addAll() from redrawing the list each on their
        // own; the single notifyDataSetChanged below redraws once after the list is complete.
        mAdapter.setNotifyOnChange(false);
        mAdapter.clear();
        mAdapter.addAll(sortedFolderList);
        // This must come after addAll, because updateFolderStatus walks the adapter's current
        // items to decide which folder ids to request.
        mAdapter.updateFolderStatus(api);
        mAdapter.notifyDataSetChanged();
        // This switches the ListFragment from its progress state to the list (or to the empty text
        // if there are no rows).
        setListShown(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Builds an external-storage document URI by cutting the storage root off the folder path.
        // The root gets a trailing "/" unless it already has one, so the separator is consumed
        // too: with root "/storage/emulated/0" and path "/storage/emulated/0/DCIM", the URI ends
        // in "primary:DCIM". The root itself, or a path outside it, gives the storage root.
        String path = mAdapter.getItem(position).path;
        String root = Environment.getExternalStorageDirectory().toString().endsWith("/") ? Environment.getExternalStorageDirectory().toString() : Environment.getExternalStorageDirectory() + "/";
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary:" +
                (path.startsWith(root) ? path.substring(root.length()) : ""));
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        // If no activity can handle the intent, startActivity throws; the exception is caught and
        // a short toast is shown instead.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mActivity, "没有正确打开文件管理器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These hold the four menu items of the most recently opened row popup. Every menu click
     * reassigns them, so they always refer to the latest popup's views.
     */
    private TextView tv_1, tv_2, tv_3, tv_4;

    /**
     * An ArrayAdapter of Folder items that draws each row through data binding. It keeps its own
     * cache of folder statuses, which the asynchronous status callbacks fill.
     */
    class FoldersAdapter1 extends ArrayAdapter<Folder> {
        private static final String TAG = "FoldersAdapter";
        private final Context mContext;
        /**
         * Maps a folder id to its latest reported status. clear() in updateList removes only the
         * adapter's items, not this map, so a row keeps showing its previous status until a new
         * reply replaces it.
         */
        public final HashMap<String, FolderStatus> mLocalFolderStatuses = new HashMap<>();

        public FoldersAdapter1(Context context) {
            // Resource id 0 is passed because getView inflates its own bound layout and never uses
            // the ArrayAdapter default view.
            super(context, 0);
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemFolderList1Binding binding;

            // A new row is inflated through data binding, while a recycled convertView is bound
            // again. Either way, every listener below is set fresh for the folder at this
            // position.
            if (convertView == null) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_folder_list1, parent, false);
            } else {
                binding = DataBindingUtil.bind(convertView);
            }

            final Folder folder = getItem(position);
            // A label takes precedence. Otherwise the path relative to the storage root is shown,
            // under the same rule as in onItemClick; a path outside that root is shown whole.
            if (!TextUtils.isEmpty(folder.label)) {
                binding.tvFileName.setText(folder.label);
            } else if (!TextUtils.isEmpty(folder.path)) {
                String root = Environment.getExternalStorageDirectory().toString().endsWith("/") ? Environment.getExternalStorageDirectory().toString() : Environment.getExternalStorageDirectory() + "/";
                String path = folder.path.startsWith(root) ? folder.path.substring(root.length()) : folder.path;
                binding.tvFileName.setText(path);
            } else {
                binding.tvFileName.setText(folder.label);
            }

            // Tapping the progress area flips the folder's paused flag in memory and redraws the
            // rows, so the syncing or default branch can pick up the new value.
            binding.rlProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (folder.paused) {
                        folder.paused = false;
                        updateFolder(folder);
                    } else {
                        folder.paused = true;
                        updateFolder(folder);
                    }
                }
            });
            // A new PopupWindow is built on every tap, and all of its item listeners capture this
            // row's folder.
            binding.ivItemMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PopupWindow mPopupWindow;
                    mPopupWindow = new PopupWindow(getActivity());
                    View mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_more, null);
                    mPopupWindow.setContentView(mContentView);
                    mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.own_white_bg9));
                    mPopupWindow.setAnimationStyle(R.style.pop_add);
                    // The popup is focusable and accepts outside touches, and it has a background
                    // drawable, so touching outside it dismisses it.
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    // The popup is anchored to the row's root view and shifted 400 px right and
                    // 160 px up from the default drop-down position.
                    mPopupWindow.showAsDropDown(binding.getRoot(), 400, -160);

                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                    // These assignments overwrite the fragment fields with the views of this
                    // popup.
                    tv_1 = mPopupWindow.getContentView().findViewById(R.id.tv_1);
                    tv_2 = mPopupWindow.getContentView().findViewById(R.id.tv_2);
                    tv_3 = mPopupWindow.getContentView().findViewById(R.id.tv_3);
                    tv_4 = mPopupWindow.getContentView().findViewById(R.id.tv_4);
                    // Until the folder's status has arrived, an empty one stands in for it.
                    final FolderStatus status = mAdapter.mLocalFolderStatuses.get(folder.id) != null ? mAdapter.mLocalFolderStatuses.get(folder.id) : new FolderStatus();

                    final long needFiles = status.needFiles;
                    long needDirectories = status.needDirectories;
                    long needSymlinks = status.needSymlinks;
                    long needDeletes = status.needDeletes;
                    // need is the total of every pending item type. With needFiles 3 and the rest
                    // 0, need is 3, so the pause/resume item stays visible even if the state is
                    // idle. Only an idle folder with need 0 or below hides it.
                    long need = needFiles + needDirectories + needSymlinks + needDeletes;
                    boolean finish = "idle".equals(status.state) && need <= 0;
                    if (finish) {
                        tv_1.setVisibility(View.GONE);
                    } else {
                        tv_1.setVisibility(View.VISIBLE);
                    }
                    // The item's label shows the action that would be taken: resume when the
                    // folder is paused, pause otherwise.
                    if (folder.paused) {
                        tv_1.setText("开始同步");
                    } else {
                        tv_1.setText("暂停同步");
                    }
                    tv_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click decides from the label text as it is at click time,
                            // matched against the same two literals set above. Any other text does
                            // nothing and leaves the popup open.
                            if (tv_1.getText().equals("开始同步")) {
                                mPopupWindow.dismiss();
                                folder.paused = false;
                                updateFolder(folder);
                            } else if (tv_1.getText().equals("暂停同步")) {
                                mPopupWindow.dismiss();
                                folder.paused = true;
                                updateFolder(folder);
                            }
                        }
                    });
                    // Each of the other three items dismisses the popup first and then opens its
                    // dialog for this row's folder (remove uses only the folder id).
                    tv_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopupWindow.dismiss();
                            showDeleteDialog(folder.id);
                        }
                    });
                    tv_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopupWindow.dismiss();
                            showSyncRuleDialog(folder);
                        }
                    });
                    tv_4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopupWindow.dismiss();
                            showSyncDeviceDialog(folder);
                        }
                    });
                }
            });
            // Status rendering runs last, so that its visibility and image choices apply to the
            // freshly bound row.
            updateFolderStatusView(binding, folder);
            return binding.getRoot();
        }

        /**
         * Chooses the row's icon, texts and progress from the cached status, the paused flag, and
         * per-folder byte counts saved in shared preferences.
         */
        private void updateFolderStatusView(ItemFolderList1Binding binding, Folder folder) {
            final FolderStatus status = mLocalFolderStatuses.get(folder.id);
            // If no status has arrived for this folder yet, the row is left as it is until
            // onReceiveFolderStatus triggers another redraw.
            if (status == null) return;

            switch (status.state) {
                case "idle": {
                    // The idle branch sets isSyncedOk to true first; only the need > 0 path below
                    // clears it again.
                    isSyncedOk = true;
                    // These per-folder keys are written only by the syncing branch. Both being
                    // nonzero means this folder has reported byte counts while syncing at some
                    // point.
                    long last_insync_bytes = (long) SharedPreferencesHelper.getInstance().getData("last_insync_bytes" + folder.id, 0L);
                    long last_global_bytes = (long) SharedPreferencesHelper.getInstance().getData("last_global_bytes" + folder.id, 0L);
                    if (last_insync_bytes != 0 && last_global_bytes != 0) {
                        long need = status.needFiles + status.needDirectories + status.needSymlinks + status.needDeletes;
                        // Pending work while idle is drawn like an active sync, with the animated
                        // icon and fixed placeholder rate and time texts, because no byte movement
                        // is measured here.
                        if (need > 0) {
                            isSyncedOk = false;
                            binding.tvTransState.setVisibility(View.GONE);
                            binding.rlSync.setVisibility(View.VISIBLE);
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.own_syncing_gif);
                            binding.ivFileSyncState.setImageResource(bitmap, true, R.mipmap.own_syncing_gif);
                            binding.ivLoadState.setImageResource(R.mipmap.own_continue);
                            binding.tvSyncRate.setVisibility(View.VISIBLE);
                            binding.tvSyncNeedTime.setVisibility(View.VISIBLE);
                            binding.tvSyncRate.setText("0Kb/s");
                            binding.tvSyncNeedTime.setText("超过一天");
                        } else {
                            binding.tvTransState.setVisibility(View.GONE);
                            binding.rlSync.setVisibility(View.GONE);
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.own_sync_ok);
                            binding.ivFileSyncState.setImageResource(bitmap, false, R.mipmap.own_sync_ok);
                        }
                    } else {
                        // With no saved byte counts, a status version of 1 or more is shown as
                        // synced, while version 0 gets the pause icon and an empty red state text.
                        if (status.version >= 1) {
                            binding.tvTransState.setVisibility(View.GONE);
                            binding.rlSync.setVisibility(View.GONE);
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.own_sync_ok);
                            binding.ivFileSyncState.setImageResource(bitmap, false, R.mipmap.own_sync_ok);
                        } else {
                            binding.tvTransState.setVisibility(View.VISIBLE);
                            binding.rlSync.setVisibility(View.GONE);
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.own_sync_pause);
                            binding.ivFileSyncState.setImageResource(bitmap, false, R.mipmap.own_sync_pause);
                            binding.tvTransState.setText("");
                            binding.tvTransState.setTextColor(ContextCompat.getColor(mContext, R.color.text_red));
                        }
                    }
                    break;
                }
                // Scanning shows the animated icon and an empty state text in the main color, and
                // it also marks the shared flag as not synced.
                case "scanning": {
                    isSyncedOk = false;
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.own_syncing_gif);
                    binding.ivFileSyncState.setImageResource(bitmap, true, R.mipmap.own_syncing_gif);
                    binding.tvTransState.setVisibility(View.VISIBLE);
                    binding.rlSync.setVisibility(View.GONE);
                    binding.tvTransState.setText("");
                    binding.tvTransState.setTextColor(ContextCompat.getColor(mContext, R.color.own_main_color));
                    break;
                }
                case "syncing": {
                    isSyncedOk = false;
                    binding.tvTransState.setVisibility(View.GONE);
                    binding.rlSync.setVisibility(View.VISIBLE);
                    binding.tvSyncRate.setVisibility(View.VISIBLE);
                    binding.tvSyncNeedTime.setVisibility(View.VISIBLE);
                    Bitmap bitmap;
                    // For a paused folder the pause and stop icons are shown, and the rate and
                    // remaining-time texts are hidden again after being made visible above.
                    if (folder.paused) {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.own_sync_pause);
                        binding.ivFileSyncState.setImageResource(bitmap, false, R.mipmap.own_sync_pause);
                        binding.ivLoadState.setImageResource(R.mipmap.own_stop);
                        binding.tvSyncRate.setVisibility(View.GONE);
                        binding.tvSyncNeedTime.setVisibility(View.GONE);
                    } else {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.own_syncing_gif);
                        binding.ivFileSyncState.setImageResource(bitmap, true, R.mipmap.own_syncing_gif);
                        binding.ivLoadState.setImageResource(R.mipmap.own_continue);
                    }
                    // The percentage is the share of global bytes already in sync. For example,
                    // 250 of 1000 bytes gives 25000 / 1000 = 25. Zero global bytes counts as 100,
                    // which also avoids dividing by zero.
                    final int progress = status.globalBytes == 0 ? 100 : Math.round((100 * status.inSyncBytes) / status.globalBytes);
                    // If no time has been saved, "now" is used; with no saved byte count, 0 is
                    // used, so the first measurement counts every in-sync byte as newly moved.
                    long last_time = (long) SharedPreferencesHelper.getInstance().getData("last_time" + folder.id, System.currentTimeMillis());
                    long last_insync_bytes = (long) SharedPreferencesHelper.getInstance().getData("last_insync_bytes" + folder.id, 0L);
                    // The rate is the bytes moved since the saved count, per second of elapsed
                    // time. For example, 2,048,000 bytes over 2000 ms gives 2,048,000 * 1000 /
                    // 2000 = 1,024,000 bytes per second. If nothing moved, both texts keep their
                    // previous values.
                    if (status.inSyncBytes - last_insync_bytes != 0) {
                        // An elapsed time of 0 ms is replaced by 1000 ms, so the division below
                        // never divides by zero.
                        long time = System.currentTimeMillis() - last_time == 0 ? 1000 : System.currentTimeMillis() - last_time;
                        binding.tvSyncRate.setText(FolderUtil.getDownloadRate((status.inSyncBytes - last_insync_bytes) * 1000 / time));
                        long rate = (status.inSyncBytes - last_insync_bytes) * 1000 / time;
                        // The remaining time is the remaining bytes divided by the rate. For
                        // example, 10,000,000 global bytes with 6,000,000 in sync at 1,000,000
                        // bytes per second gives 4 seconds. A rate that rounds down to 0 (1 byte
                        // over 2000 ms gives 1000 / 2000 = 0) shows the fixed long-wait text
                        // instead.
                        binding.tvSyncNeedTime.setText(rate == 0 ? "超过一天" : FolderUtil.secondToTime((status.globalBytes - status.inSyncBytes) / rate));
                    }
                    // The saved time moves forward only when the byte count changed. Elapsed time
                    // is therefore measured from the last observed change, not from the last tick.
                    if (last_insync_bytes != status.inSyncBytes) {
                        SharedPreferencesHelper.getInstance().saveData("last_time" + folder.id, System.currentTimeMillis());
                    }
                    // Both counts are saved on every syncing pass. They are the values the idle
                    // and default branches later test against zero and use for the paused
                    // progress.
                    SharedPreferencesHelper.getInstance().saveData("last_insync_bytes" + folder.id, status.inSyncBytes);
                    SharedPreferencesHelper.getInstance().saveData("last_global_bytes" + folder.id, status.globalBytes);

                    binding.srpStroke.setProgress(progress);
                    break;
                }
                // Errors show only the red unsynced icon and hide both the state text and the sync
                // area, whatever the paused flag is.
                case "error": {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.own_unsync_red);
                    binding.ivFileSyncState.setImageResource(bitmap, false, R.mipmap.own_unsync_red);
                    binding.tvTransState.setVisibility(View.GONE);
                    binding.rlSync.setVisibility(View.GONE);
                    break;
                }
                // unknown sets its icon and then continues into default, so for a paused folder
                // the default logic below can replace that icon.
                case "unknown": {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.own_unsync_green);
                    binding.ivFileSyncState.setImageResource(bitmap, false, R.mipmap.own_unsync_green);
                    binding.tvTransState.setVisibility(View.GONE);
                    binding.rlSync.setVisibility(View.GONE);
                }
                // falls through
                default:
                    // The default branch, and unknown by fall-through, only changes the row
                    // further for paused folders. It relies on isSyncedOk as left by earlier
                    // rows or by onResume.
                    if (folder.paused) {
                        // This path only runs for paused folders in states other than idle,
                        // scanning, syncing and error, and it reads the same saved per-folder
                        // counts as the idle branch.
                        long last_insync_bytes = (long) SharedPreferencesHelper.getInstance().getData("last_insync_bytes" + folder.id, 0L);
                        long last_global_bytes = (long) SharedPreferencesHelper.getInstance().getData("last_global_bytes" + folder.id, 0L);
                        if (last_insync_bytes != 0 && last_global_bytes != 0) {
                            // Here isSyncedOk comes from whichever row last set it, or from
                            // onResume, not from this folder's own status.
                            if (isSyncedOk) {
                                binding.tvTransState.setVisibility(View.GONE);
                                binding.rlSync.setVisibility(View.GONE);
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.own_sync_ok);
                                binding.ivFileSyncState.setImageResource(bitmap, false, R.mipmap.own_sync_ok);
                            } else {
                                // This sums pending items the same way the idle branch and the
                                // popup do.
                                long need = status.needFiles + status.needDirectories + status.needSymlinks + status.needDeletes;
                                if (need <= 0) {
                                    binding.tvTransState.setVisibility(View.GONE);
                                    binding.rlSync.setVisibility(View.VISIBLE);
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.own_sync_pause);
                                    binding.ivFileSyncState.setImageResource(bitmap, false, R.mipmap.own_sync_pause);
                                    binding.ivLoadState.setImageResource(R.mipmap.own_stop);
                                    binding.tvSyncRate.setVisibility(View.GONE);
                                    binding.tvSyncNeedTime.setVisibility(View.GONE);
                                    last_insync_bytes = (long) SharedPreferencesHelper.getInstance().getData("last_insync_bytes" + folder.id, 0L);
                                    last_global_bytes = (long) SharedPreferencesHelper.getInstance().getData("last_global_bytes" + folder.id, 0L);
                                    // Progress is restored from the saved counts rather than from
                                    // the live status. For example, 300 of 1200 saved bytes gives
                                    // 30000 / 1200 = 25.
                                    final int progress = last_global_bytes == 0 ? 0 : Math.round((100 * last_insync_bytes) / last_global_bytes);
                                    binding.srpStroke.setProgress(progress);
                                    binding.tvSyncRate.setVisibility(View.GONE);
                                    binding.tvSyncNeedTime.setVisibility(View.GONE);
                                } else {
                                    binding.tvTransState.setVisibility(View.GONE);
                                    binding.rlSync.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.own_sync_ok);
                                    binding.ivFileSyncState.setImageResource(bitmap, false, R.mipmap.own_sync_ok);
                                }
                            }
                        } else {
                            // With no saved counts, a paused folder gets the pause icon and an
                            // empty red state text, the same as a version-0 idle folder.
                            binding.tvTransState.setVisibility(View.VISIBLE);
                            binding.rlSync.setVisibility(View.GONE);
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.own_sync_pause);
                            binding.ivFileSyncState.setImageResource(bitmap, false, R.mipmap.own_sync_pause);
                            binding.tvTransState.setText("");
                            binding.tvTransState.setTextColor(ContextCompat.getColor(mContext, R.color.text_red));
                        }
                    }
                    break;
            }
        }

        /**
         * Turns a status into display text. The known states map to string resources, and any
         * other state string is returned unchanged.
         */
        private String getLocalizedState(Context context, FolderStatus status) {
            switch (status.state) {
                case "idle":
                    return context.getString(R.string.state_idle);
                case "scanning":
                    return context.getString(R.string.state_scanning);
                case "syncing": {
                    // Uses the same percentage rule as the syncing row: global bytes of zero
                    // counts as 100, otherwise it is the in-sync share, truncated by integer
                    // division.
                    final int progress = status.globalBytes == 0 ? 100 : Math.round((100 * status.inSyncBytes) / status.globalBytes);
                    return context.getString(R.string.state_syncing, progress);
                }
                case "unknown":
                    return context.getString(R.string.state_unknown);
                case "error":
                    // An error with detail text gets that detail appended in parentheses after the
                    // generic error text.
                    return TextUtils.isEmpty(status.error) ? context.getString(R.string.state_error) :
                            context.getString(R.string.state_error) + " (" + status.error + ")";
                default:
                    return status.state;
            }
        }

        /**
         * Sends one asynchronous request per current item; with no items, nothing is requested.
         * The replies come back through onReceiveFolderStatus in whatever order the API delivers
         * them.
         */
        public void updateFolderStatus(NboxRestApi api) {
            for (int i = 0; i < getCount(); ++i) {
                api.getFolderStatus(getItem(i).id, this::onReceiveFolderStatus);
            }
        }

        /**
         * Each reply overwrites the folder's cached status and redraws every visible row, so n
         * folders cause n separate redraws per tick.
         */
        private void onReceiveFolderStatus(String folderId, FolderStatus status) {
            mLocalFolderStatuses.put(folderId, status);
            notifyDataSetChanged();
        }
    }

    /**
     * Lets the user choose which known devices share this folder. Each tap on a check icon edits
     * the folder's device list in memory straight away.
     */
    private void showSyncDeviceDialog(Folder folder) {
        Dialog dialog = new LogoutDialog(mActivity, R.style.OwnDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_update_sync_device, null);
        RecyclerView deviceList = view.findViewById(R.id.rv_device);
        TextView tv_no_device = view.findViewById(R.id.tv_no_device);
        List<Device> devices = new ArrayList<>();
        // Candidate devices come only from the activity's deviceFileBean; if that is null or
        // empty, the list is hidden and the no-device text is shown.
        if (mActivity.deviceFileBean != null && mActivity.deviceFileBean.getData().size() > 0) {
            for (int i = 0; i < mActivity.deviceFileBean.getData().size(); i++) {
                Device device = new Device();
                device.deviceID = mActivity.deviceFileBean.getData().get(i).getDeviceId();
                device.name = mActivity.deviceFileBean.getData().get(i).getDeviceName();
                // An online state of exactly 1 marks the device as online; any other value marks
                // it offline.
                if (mActivity.deviceFileBean.getData().get(i).getOnlineOffline() == 1) {
                    device.isOnline = true;
                } else {
                    device.isOnline = false;
                }
                devices.add(device);
            }
        }
        if (devices.size() > 0) {
            deviceList.setVisibility(View.VISIBLE);
            tv_no_device.setVisibility(View.GONE);
        } else {
            deviceList.setVisibility(View.GONE);
            tv_no_device.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        deviceList.setLayoutManager(manager);
        deviceList.setAdapter(new CommonAdapter<Device>(mActivity, R.layout.item_rv_device_dialog, devices) {
            @Override
            protected void convert(ViewHolder holder, Device bean, int position) {
                TextView tv_device_name = holder.getView(R.id.tv_device_name);
                ImageView iv_check = holder.getView(R.id.iv_check);
                tv_device_name.setText(bean.name);
                // A device is drawn as checked when the folder already has an entry for its id.
                if (folder.getDevice(bean.deviceID) != null) {
                    iv_check.setImageResource(R.mipmap.own_check_select);
                } else {
                    iv_check.setImageResource(R.mipmap.own_check_unselect);
                }
                iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap toggles membership in place, and notifyItemChanged redraws only
                        // this row so the check icon follows the new state.
                        if (folder.getDevice(bean.deviceID) != null) {
                            folder.removeDevice(bean.deviceID);
                        } else {
                            folder.addDevice(bean.deviceID);
                        }
                        notifyItemChanged(position);
                    }
                });
            }
        });
        dialog.setContentView(view);
        // Cancel only closes the dialog; device toggles already applied to the folder stay in
        // place.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // OK closes the dialog and redraws the folder rows.
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateFolder(folder);
            }
        });
        dialog.show();
    }

    /**
     * The sync-type radio boxes write folder.type on every click. OK refreshes only if the type
     * differs from the one at open, and Cancel puts back the type at open. A type outside the
     * three known values shows no box checked.
     */
    private void showSyncRuleDialog(Folder folder) {
        // The type at open is kept so that Cancel can restore it and OK can tell whether anything
        // changed.
        String beginType = folder.type;
        Dialog dialog = new LogoutDialog(mActivity, R.style.OwnDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_update_sync_rule, null);
        ImageView iv_both = view.findViewById(R.id.iv_both);
        ImageView iv_only_send = view.findViewById(R.id.iv_only_send);
        ImageView iv_only_receive = view.findViewById(R.id.iv_only_receive);
        // folder.type must not be null here: a switch on a null String throws a
        // NullPointerException, and the OK handler also calls equals on the saved type.
        switch (folder.type) {
            case "sendonly":
                iv_both.setImageResource(R.mipmap.own_check_unselect);
                iv_only_send.setImageResource(R.mipmap.own_check_select);
                iv_only_receive.setImageResource(R.mipmap.own_check_unselect);
                break;
            case "sendreceive":
                iv_both.setImageResource(R.mipmap.own_check_select);
                iv_only_send.setImageResource(R.mipmap.own_check_unselect);
                iv_only_receive.setImageResource(R.mipmap.own_check_unselect);
                break;
            case "receiveonly":
                iv_both.setImageResource(R.mipmap.own_check_unselect);
                iv_only_send.setImageResource(R.mipmap.own_check_unselect);
                iv_only_receive.setImageResource(R.mipmap.own_check_select);
                break;
        }
        dialog.setContentView(view);
        iv_both.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_both.setImageResource(R.mipmap.own_check_select);
                iv_only_send.setImageResource(R.mipmap.own_check_unselect);
                iv_only_receive.setImageResource(R.mipmap.own_check_unselect);
                folder.type = "sendreceive";
            }
        });
        iv_only_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_both.setImageResource(R.mipmap.own_check_unselect);
                iv_only_send.setImageResource(R.mipmap.own_check_select);
                iv_only_receive.setImageResource(R.mipmap.own_check_unselect);
                folder.type = "sendonly";
            }
        });
        iv_only_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_both.setImageResource(R.mipmap.own_check_unselect);
                iv_only_send.setImageResource(R.mipmap.own_check_unselect);
                iv_only_receive.setImageResource(R.mipmap.own_check_select);
                folder.type = "receiveonly";
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel restores the type saved at open, undoing any radio taps made in this
                // dialog.
                folder.type = beginType;
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // If the user taps a different type and then the original one again, the type is
                // unchanged, so OK does not redraw.
                if (!beginType.equals(folder.type)) {
                    updateFolder(folder);
                }
            }
        });
        dialog.show();
    }

    /**
     * A yes/no confirmation dialog. Both buttons dismiss it, and OK also redraws the rows when an
     * adapter exists.
     */
    private void showDeleteDialog(String folderId) {
        Dialog dialog = new LogoutDialog(mActivity, R.style.OwnDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText("确定要移除此同步文件？");
        dialog.setContentView(view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        dialog.show();
    }

    /**
     * The callers pass Folder objects taken from the adapter's own items and changed in place, so
     * redrawing every row lets getView read the new paused flag, type or devices.
     */
    private void updateFolder(Folder folder) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu comes from the folder_list menu resource; setHasOptionsMenu in onViewCreated is
        // what makes this method run.
        inflater.inflate(R.menu.folder_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Adding a folder opens FolderActivity with the IS_CREATE extra set to true; any other
            // item goes to the default handling.
            case R.id.add_folder:
                startActivity(new Intent(getActivity(), FolderActivity.class)
                        .putExtra("com.jaldalio.nbox.activities.FolderActivity.IS_CREATE", true));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void pauseAllFolder(boolean paused) {
        // These are the same guards as in updateList, so the method returns without effect when
        // the fragment is detached, the API or its config is not ready, or there is no folder
        // list.
        final SyncthingActivity activity = (SyncthingActivity) getActivity();
        if (activity == null || getView() == null || activity.isFinishing()) {
            return;
        }
        NboxRestApi api = activity.getApi();
        if (api == null || !api.isConfigLoaded()) {
            return;
        }
        List<Folder> sortedFolderList = api.getFolders();
        if (sortedFolderList == null) {
            return;
        }

        for (final Folder folder : sortedFolderList) {
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();

        Log.v("", "---------564147141681313-----------");
        // Restores the shared flag saved in onPause, defaulting to true, before any timer tick
        // draws rows again.
        isSyncedOk = (boolean) SharedPreferencesHelper.getInstance().getData("folder_is_sync_ok", true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the flag so the next onResume can restore it. The timer is cancelled so that no
        // ticks run while the fragment is paused.
        SharedPreferencesHelper.getInstance().saveData("folder_is_sync_ok", isSyncedOk);
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
