/*
 * Base fragment that runs background work, hands its results back to the main thread, and adds
 * shared page behaviour. runTask submits runnables to a lazily created TaskRunner, where each task
 * is keyed by an id. sendSuccess and sendError post messages (what 0 or 1) that FragmentHandler
 * passes to onSuccess or onError unless taskCancelled is set. A toast requested while the fragment
 * is not resumed is held until onResume. onCreate starts an executeTask job and posts a login
 * check, and pages with a non-empty getPageName send enter stats on resume and leave stats on
 * pause.
 */
package com.baidu.baidulife.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.activity.RootActivity;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.common.util.TaskCallback;
import com.baidu.baidulife.common.util.TaskExecutor;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.view.LoadingDialog;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarChangeListener;
import com.baidu.baidulife.view.TitleBarHost;
import com.baidu.tuanlib.app.ServiceFragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.FutureTask;

public abstract class BaseFragment extends ServiceFragment implements
        TitleBarHost {
    /**
     * Replaced by a new dialog in showLoading only when no dialog is currently showing;
     * dismissLoading hides it but keeps the reference.
     */
    public LoadingDialog loadingDialog;
    /**
     * Latest toast text requested while not resumed; onResume shows it and resets it to empty, so
     * only the last request survives.
     */
    private String pendingToast = "";
    private volatile TaskRunner taskRunner;
    /**
     * Messages posted here go through FragmentHandler, which calls back into this fragment on the
     * handler's thread.
     */
    private final Handler handler = new FragmentHandler(this, (byte) 0);
    /**
     * Set by FragmentTaskCallback.onFailure. Once true, runTask drops new tasks and the handler
     * drops results. Nothing in this class resets it.
     */
    boolean taskCancelled = false;
    private TitleBarHolder titleBarHolder;
    private boolean stateSaved;

    /**
     * arg1 carries the caller's code and obj its data, which FragmentHandler passes on unchanged.
     */
    private void postMessage(int what, int code, Object data) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = code;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    /**
     * Double-checked locking on the volatile field creates the runner at most once, even when
     * called from several threads.
     */
    private TaskRunner getTaskRunner() {
        if (taskRunner == null) {
            synchronized (this) {
                if (taskRunner == null) {
                    taskRunner = new TaskRunner((byte) 0);
                }
            }
        }
        return taskRunner;
    }

    /**
     * A null or empty name skips the enter and leave page stats; WebFragment also uses it as a
     * fallback title.
     */
    protected abstract String getPageName();

    /**
     * Does nothing without an activity or while a dialog is showing; otherwise it builds a fresh
     * dialog each time, and attaches the cancel listener only when it is non-null.
     */
    public final void showLoading(DialogInterface.OnCancelListener listener) {
        FragmentActivity activity = this.getActivity();
        if (activity != null && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = UiUtils.createDialog(activity);
            if (listener != null)
                loadingDialog.setOnCancelListener(listener);
            loadingDialog.show();
        }
    }

    /**
     * Reached on the handler's thread after sendSuccess, with the same code and data.
     */
    protected void onSuccess(int code, Object data) {
    }

    /**
     * With a null view it falls back to the fragment's root view and returns quietly if there is
     * none; a view with no window token (not attached) is also skipped.
     */
    public final void hideSoftInput(View view) {
        App app = App.getInstance();
        InputMethodManager manager = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder binder = null;
        if (view == null) {
            view = getView();
            if (view == null) {
                return;
            }
            binder = view.getWindowToken();
        } else {
            binder = view.getWindowToken();
        }
        if (binder != null) {
            manager.hideSoftInputFromWindow(binder, 0);
        }
    }

    /**
     * Always adds the transaction to the back stack under the given name, which hasBackStackEntry
     * can look up later. commitAllowingStateLoss avoids an exception after state is saved, and
     * executePendingTransactions applies the replace before returning.
     */
    public void replaceFragmentNamed(BaseFragment fragment, int id,
            String name, Bundle bundle) {
        if (fragment != null) {
            FragmentManager fmg = getFragmentManager();
            if (fmg != null) {
                FragmentTransaction trans = fmg.beginTransaction();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                trans.replace(id, fragment);
                Logger2.log("BaseFragment",
                        "replace " + fragment.getClass().getCanonicalName());
                trans.addToBackStack(name);
                trans.commitAllowingStateLoss();
                fmg.executePendingTransactions();
            } else {
                Logger2.log("BaseFragment", "getFragmentManager is null");
            }
        }
    }

    /**
     * When stacked, the back stack entry is named after this calling fragment's class, not the new
     * fragment's.
     */
    public void replaceFragment(BaseFragment fragment, int id, boolean addToStack,
            Bundle bundle) {
        if (fragment != null) {
            FragmentManager fmg = getFragmentManager();
            if (fmg != null) {
                FragmentTransaction trans = fmg.beginTransaction();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                trans.replace(id, fragment);
                Logger2.log("BaseFragment",
                        "replace " + fragment.getClass().getCanonicalName());
                if (addToStack) {
                    trans.addToBackStack(getClass().getSimpleName());
                }
                trans.commitAllowingStateLoss();
                fmg.executePendingTransactions();
            } else {
                Logger2.log("BaseFragment", "getFragmentManager is null");
            }
        }
    }

    /**
     * The wrapper sets taskCancelled if the job fails; callback may be null.
     */
    protected final void executeTask(TaskCallback callback) {
        TaskCallback fragmentCallback = new FragmentTaskCallback(this, callback);
        TaskExecutor.getInstance().execute(getActivity(), fragmentCallback);
    }

    /**
     * Tasks sharing an id replace each other, since TaskRunner.submit cancels the older one. After
     * a failed executeTask job, new tasks are dropped silently.
     */
    public final void runTask(Runnable runnable, int id) {
        if (!taskCancelled) {
            getTaskRunner().submit(runnable, id);
        }
    }

    /**
     * Default handling prints a Throwable, toasts a String, and ignores any other data type or
     * null.
     */
    protected void onError(int code, Object data) {
        if (data != null) {
            if (data instanceof Throwable) {
                ((Throwable) data).printStackTrace();
            } else if (data instanceof String) {
                showToast((String) data);
            }
        }
    }

    /**
     * Null or empty text is ignored. While not resumed the text replaces any pending toast, unless
     * stateSaved is set.
     */
    public final void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (isResumed()) {
                UiUtils.showToast(text);
            } else {
                if (!stateSaved) {
                    this.pendingToast = text;
                }
            }
        }
    }

    /**
     * Code 1006 shows the be_force_logout string and logs the account out, returning true so the
     * caller knows it was handled; any other code returns false.
     */
    public boolean handleErrorCode(int code) {
        if (code == 1006) {
            showToast(App.getInstance().getString(R.string.be_force_logout));
            App.getInstance();
            AccountManager.getInstance().logout();
            return true;
        }
        return false;
    }

    /**
     * Return true to consume the back key.
     */
    public boolean onBackKey() {
        return false;
    }

    public void attachTitleBar() {
    }

    /**
     * A result sent from an interrupted thread is dropped. This happens to a task cancelled with
     * cancel(true) by TaskRunner.submit or cancelTasks. sendError has no such check.
     */
    public final void sendSuccess(int code, Object data) {
        Thread current = Thread.currentThread();
        if (!current.isInterrupted()) {
            AppConfig.getInstance().isDebug();
            postMessage(0, code, data);
        } else {
            AppConfig.getInstance().isDebug();
        }
    }

    /**
     * Matches entry names exactly, as given to replaceFragmentNamed or replaceFragment; entries
     * with a null name never match.
     */
    protected final boolean hasBackStackEntry(String name) {
        FragmentManager fmg = getFragmentManager();
        int idx = fmg.getBackStackEntryCount();
        for (int i = 0; i < idx; i += 1) {
            FragmentManager.BackStackEntry entry = fmg.getBackStackEntryAt(i);
            if (entry.getName() != null && entry.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pops one back stack entry when there is one; otherwise it finishes the activity, but only if
     * getSafeActivity still returns it.
     */
    public void goBack() {
        FragmentManager fmg = getFragmentManager();
        if (fmg != null && fmg.getBackStackEntryCount() != 0) {
            fmg.popBackStack();
        } else {
            Activity activity = getSafeActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public final void sendError(int code, Object data) {
        postMessage(1, code, data);
    }

    /**
     * Returning null makes StatefulFragment.onTitleBarChanged hide the title bar.
     */
    @Override
    public TitleBar getTitleBarParam() {
        return null;
    }

    /**
     * Checked by LoginCheckRunnable after onCreate; true sends users with no user id back.
     */
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        String simpleName = this.getClass().getName();
        Logger2.log(simpleName, "onAttach()");
    }

    /**
     * The login check goes through the main looper, so it runs after the current main-thread work,
     * not inside onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        executeTask(null);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new LoginCheckRunnable(this));
        super.onCreate(savedInstanceState);
    }

    /**
     * Produces no view unless a subclass overrides this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        String simpleName = this.getClass().getName();
        Logger2.log(simpleName, "onDetach()");
    }

    @Override
    public void onPause() {
        super.onPause();
        String pageName = getPageName();
        if (pageName != null && pageName.length() > 0) {
            Context context = App.getInstance();
            StatHelper.sendStat(context.getString(R.string.stat_id_leave_page),
                    pageName,
                    context.getString(R.string.stat_ext_leave_page), null);
        }
    }

    /**
     * Only a top-level fragment (no parent) becomes RootActivity.currentFragment and sends the
     * enter-page stat.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(pendingToast)) {
            UiUtils.showToast(pendingToast);
            pendingToast = "";
        }
        if (getParentFragment() == null) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof RootActivity) {
                ((RootActivity) activity).currentFragment = this;
            }
            String pageName = getPageName();
            if (pageName != null && pageName.length() > 0) {
                Context context = App.getInstance();
                StatHelper.sendStat(context.getString(R.string.stat_id_enter_page),
                        pageName,
                        context.getString(R.string.stat_ext_enter_page), null);
            }
        }
    }

    /**
     * Returns null when the fragment has no activity, or the activity is finishing, restricted or
     * destroyed; isDestroyed is checked only on API 17 and up.
     */
    @TargetApi(17)
    public final Activity getSafeActivity() {
        Activity activity = this.getActivity();
        boolean notValid = activity == null || activity.isFinishing() || activity.isRestricted()
                || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
        return notValid ? null : activity;
    }

    protected final void hideKeyboard() {
        hideSoftInput(null);
    }

    /**
     * Created on first use and kept for the fragment's lifetime.
     */
    protected final TitleBarHolder getTitleBarHolder() {
        if (titleBarHolder == null) {
            titleBarHolder = new TitleBarHolder((byte) 0);
        }
        return titleBarHolder;
    }

    /**
     * Cancels, with interruption, only the entries whose id is R.id.business_area_list and leaves
     * all others running. It holds the runner's lock, like submit, and creates the runner if none
     * exists.
     */
    public final void cancelTasks() {
        TaskRunner taskRunner = getTaskRunner();
        synchronized (taskRunner) {
            List<TaskEntry> tasks = taskRunner.tasks;
            for (TaskEntry entry : tasks) {
                if (entry.id != R.id.business_area_list) {
                    continue;
                }
                FutureTask task = entry.future;
                task.cancel(true);
            }
        }
    }

    /**
     * Kept as a weak reference so the holder does not keep the listener alive; attachTitleBar
     * checks for a cleared reference.
     */
    @Override
    public void setTitleBarChangeListener(TitleBarChangeListener listener) {
        TitleBarHolder holder = getTitleBarHolder();
        holder.listener = new WeakReference(listener);
    }

    protected final Handler getHandler() {
        return handler;
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
