/*
 * Keeps publish drafts for one vehicle category as a JSON array in a file under the current user's
 * draft directory. getDrafts lazily loads the in-memory list datas from that file; save and delete
 * change datas and queue an UpdateRunnable on an executor, which serializes the list when created
 * and writes it in the background. Sequence numbers under writeLock make sure a write older than
 * one already written is skipped. getDraftDatas instead reads the file in an AsyncTask after
 * checking external storage and replaces datas with the result.
 */
package car.wuba.saas.publish.actions;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import car.wuba.saas.baseRes.account.AccountManager;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.publish.bean.PublishParamBean;
import car.wuba.saas.publish.interfaces.DraftView;
import car.wuba.saas.tools.FileUtil;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.common.thread.ThreadToolFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DraftAction implements DraftView.DraftActionView {
    private final static String PATH_ESC = "ershouche_draft";
    private final static String PATH_KC = "keche_draft";
    private final static String PATH_HC = "huoche_draft";
    private final static String PATH_GCC = "gongchengche_draft";
    /**
     * Only 29, 4293, 4292 and 4291 map to a draft file in getDraftPath.
     */
    private int cateId; //大类id
    /**
     * Newest first; null means the next getDrafts call will read the file again.
     */
    private List<PublishParamBean.PramsBean> datas; //草稿集合
    private final Object writeLock = new Object();
    /**
     * writeSeq is incremented on the thread that creates each UpdateRunnable; writtenSeq, guarded
     * by writeLock, is the highest sequence already written to disk.
     */
    private int writeSeq;
    private int writtenSeq;

    public DraftAction(int cateId) {
        this.cateId = cateId;
    }

    /**
     * 异步获取缓存的草稿列表
     */
    @Override
    public void getDraftDatas(OnGetDraftListener onGetDraftListener) {
        //判断当前的sd卡是否可用
        String state = Environment.getExternalStorageState();
        // When storage is not mounted the listener gets onDontGetDrafts right away and no
        // background read starts.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), "无法读取SD卡数据", Style.ALERT).show();
            if (onGetDraftListener != null)
                onGetDraftListener.onDontGetDrafts();
            return;
        }
        new GetDraftAsync(onGetDraftListener).execute(getDraftPath(cateId));
    }

    @Override
    public void saveDraft(PublishParamBean.PramsBean pramsBean) {
        datas = getDrafts();
        //如果draftId存在了，获取draftId的position
        int idx = draftIsExists(pramsBean.getDraftId());
        // A draft with the same id is moved to the front instead of being duplicated, e.g. ids [A,
        // B, C] and saving B gives [B, A, C]; a new id is simply prepended.
        if (idx >= 0) {
            //说明该帖子是草稿
            datas.remove(idx);
        }
        datas.add(0, pramsBean);
        //开启线程保存草稿
        ThreadToolFactory.createDefaultExecutor().execute(new UpdateRunnable());
    }

    @Override
    public void deleteDraft(int position) {
        datas = getDrafts();
        // position indexes the cached list; an index outside it throws IndexOutOfBoundsException
        // before any write is queued.
        datas.remove(position);
        ThreadToolFactory.createDefaultExecutor().execute(new UpdateRunnable());
    }

    /**
     * 删除指定草稿id的草稿数据
     */
    @Override
    public void deleteDraft(String draftId) {
        //判断该草稿数据是否已经存在
        int idx = draftIsExists(draftId);
        // An unknown id changes nothing and queues no write.
        if (idx < 0) {
            return;
        }
        deleteDraft(idx);
    }

    @Override
    public void deleteAllDraft() {
        datas = getDrafts();
        datas.clear();
        // Deletes the file at once on the calling thread instead of queuing an UpdateRunnable.
        FileUtil.deleteFile(new File(getDraftPath(cateId)));
    }


    /**
     * 获取缓存的草稿对象的集合
     *
     * @return List<PramsBean>
     */
    private List<PublishParamBean.PramsBean> getDrafts() {
        // Reads the file only when nothing is cached; later calls return the same list without
        // re-reading, so changes to the file from elsewhere are not seen.
        if (datas == null) {
            String json = FileUtil.readFileToString(new File(getDraftPath(cateId)));
            if (!TextUtils.isEmpty(json)) {
                datas = JsonParser.parseToArray(json, PublishParamBean.PramsBean.class);
            } else {
                datas = new ArrayList<>();
            }
        }
        return datas;
    }

    /**
     * 判断草稿是否存在
     *
     * @param draftId 草稿id
     * @return 若果存在数据，position>=0,反之则为-1
     */
    @Override
    public int draftIsExists(String draftId) {
        datas = getDrafts();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getDraftId().equals(draftId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 返回该cateId对应的草稿路径地址
     *
     * @param cateId 大类id
     * @return 草稿路径地址
     */
    private String getDraftPath(int cateId) {
        // Any other cateId leaves fileName null, e.g. cateId 1 returns null.
        String fileName = null;
        String basePath = AccountManager.FileDirs.getUserDraftPath(User.getInstance().getUid());
        switch (cateId) {
            case 29:
                fileName = basePath + File.separator + PATH_ESC;
                break;
            case 4293:
                fileName = basePath + File.separator + PATH_KC;
                break;
            case 4292:
                fileName = basePath + File.separator + PATH_HC;
                break;
            case 4291:
                fileName = basePath + File.separator + PATH_GCC;
                break;
        }
        return fileName;
    }

    /**
     * onPreExecute runs before the background read, onGetSuccess gets a non-empty list, and
     * onDontGetDrafts covers both unmounted storage and an empty or missing draft file.
     */
    public interface OnGetDraftListener {
        void onPreExecute();

        void onGetSuccess(List<PublishParamBean.PramsBean> pramsBeen);

        void onDontGetDrafts();
    }

    /**
     * 保存草稿的线程
     */
    private class UpdateRunnable implements Runnable {
        private final String json;
        private final int seq;

        UpdateRunnable() {
            // Serializing here, on the caller's thread, captures the list as it was when the
            // change was made, so later edits to datas do not leak into this write.
            json = JsonParser.parseToJson(datas);
            seq = ++writeSeq;
        }

        @Override
        public void run() {
            // The list is serialized when the task is created, and a write older than the last
            // one already written is skipped.
            synchronized (writeLock) {
                // E.g. tasks 1 and 2 are queued and task 2 runs first: writtenSeq becomes 2 and
                // task 1 then returns without overwriting the newer file.
                if (seq <= writtenSeq) return;
                writtenSeq = seq;
                FileUtil.writeStringToFile(new File(getDraftPath(cateId)), json);
            }
        }
    }

    /**
     * 异步获取草稿集合
     */
    private class GetDraftAsync extends AsyncTask<String, Void, List<PublishParamBean.PramsBean>> {
        private OnGetDraftListener listener;

        public GetDraftAsync(OnGetDraftListener onGetDraftListener) {
            this.listener = onGetDraftListener;
        }

        @Override
        protected List<PublishParamBean.PramsBean> doInBackground(String... params) {
            String dirs = params[0];
            String json = FileUtil.readFileToString(new File(dirs));
            if (!TextUtils.isEmpty(json)) {
                return JsonParser.parseToArray(json, PublishParamBean.PramsBean.class);
            }
            // An empty read yields null, which onPostExecute reports as no drafts.
            return null;
        }

        @Override
        protected void onPostExecute(List<PublishParamBean.PramsBean> pramsBeen) {
            super.onPostExecute(pramsBeen);
            // A null result clears the cache, so the next synchronous getDrafts reloads from the
            // file.
            datas = pramsBeen;
            if (listener == null) return;
            if (pramsBeen == null || pramsBeen.size() == 0) {
                listener.onDontGetDrafts();
            } else {
                listener.onGetSuccess(pramsBeen);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onPreExecute();
            }
        }
    }
}
