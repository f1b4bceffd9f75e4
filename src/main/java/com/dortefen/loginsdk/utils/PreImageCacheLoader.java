/*
 * Loads bitmaps for a scrolling list of positions, each with one or more image URLs, and hands
 * them to a subclass through onImageLoaded. loadPosition binds a position's requests into a
 * PositionSlot of ImageEntry objects kept in posMap. scheduleLoads then fills a fixed pool of
 * background ImageLoadTask objects, plus one extra task limited to already cached URLs, with
 * entries from the visible range and up to three positions past each edge. A finished task writes
 * its bitmap back only if the entry is still Loading the same URL, then schedules again, so loads
 * chain until nothing is left. pause holds back delivery, and stop or destroy cancels tasks and
 * recycles every bitmap until start is called.
 */
package com.dortefen.loginsdk.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dortefen.loginsdk.log.Logger2;
import com.dortefen.loginsdk.model.task.ConcurrentAsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class PreImageCacheLoader {
    private static final String logTag = "58_" + PreImageCacheLoader.class.getSimpleName();
    /**
     * Last accepted visible range; starts as [-1, -1] and only changes when the subclass reports a
     * non-empty range with end >= 0.
     */
    private final Range showRange;
    /**
     * Scratch range that onRangeChanged fills in on every update before it is checked and copied
     * into showRange.
     */
    private final Range tempShowRange;
    /**
     * Slots by list position; obtainSlot evicts one when the map has reached maxCacheSize.
     */
    private final HashMap<Integer, PositionSlot> posMap;
    private final boolean rectangle;
    private final boolean bigImage;
    /**
     * Set by stop and destroy, cleared by start; while set, loadPosition and scheduleLoads do
     * nothing and background results are recycled.
     */
    private boolean destroyed;
    private final int maxCacheSize;
    /**
     * While true, finished bitmaps are stored but not delivered, and only entries whose URL is
     * already cached may start loading.
     */
    private boolean paused = false;
    /**
     * A null or finished element is a free lane that scheduleLoads refills.
     */
    private final ImageLoadTask[] taskPool;
    /**
     * Extra lane that only takes entries whose URL is already cached, so a cached image can decode
     * while every pool task is busy downloading.
     */
    private ImageLoadTask currentTask;
    private ImageLoaderUtils imageLoader;

    public PreImageCacheLoader(int maxCacheSize, int maxTaskPool, boolean rect, boolean bigImage) {
        showRange = new Range(-1, -1);
        tempShowRange = new Range(-1, -1);
        imageLoader = ImageLoaderUtils.getInstance();
        this.maxCacheSize = maxCacheSize;
        posMap = new HashMap<Integer, PositionSlot>();
        this.rectangle = rect;
        this.bigImage = bigImage;
        taskPool = new ImageLoadTask[maxTaskPool];
    }

    /**
     * Called with the entry's current bitmap and state, which may be a null bitmap with
     * InValidate, Loading or Error, so the receiver must handle a missing bitmap; isCached is true
     * only when loadPosition replays a stored Success bitmap.
     */
    public abstract void onImageLoaded(Bitmap bitmap, String url, int pos, int index, Object target, ImageState state, boolean isCached);

    /**
     * Asked only for positions with no slot yet; null or an empty array means the position is
     * skipped.
     */
    public abstract String[] getUrls(int pos);

    /**
     * Must write the current visible positions into the given range; it is called before every
     * range use, and an empty or negative range is ignored.
     */
    public abstract void onRangeChanged(Range range);

    public void resume() {
        paused = false;
        scheduleLoads();
    }

    public void pause() {
        paused = true;
    }

    /**
     * Resetting every slot recycles all stored bitmaps, so any bitmap previously passed to
     * onImageLoaded becomes unusable.
     */
    public void cancelTasks() {
        ImageLoadTask[] tasks = taskPool;
        int i = tasks.length;
        for (int j = 0; j < i; j++) {
            ImageLoadTask task = tasks[j];
            cancelTask(task);
            tasks[j] = null;
        }
        cancelTask(currentTask);
        currentTask = null;
        Iterator<Map.Entry<Integer, PositionSlot>> itr = posMap.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<Integer, PositionSlot> entry = itr.next();
            PositionSlot slot = entry.getValue();
            slot.clear();
        }
        posMap.clear();
    }

    private void cancelTask(ConcurrentAsyncTask<?, ?, ?> task) {
        if (task != null)
            task.cancel(true);
    }

    public void start() {
        destroyed = false;
        Logger2.log(logTag, "start mHasDestoryed=" + destroyed + ";  mPosMap.size=" + posMap.size());
        scheduleLoads();
    }

    /**
     * start undoes this by clearing destroyed, but the slots are gone, so positions are reloaded
     * from scratch.
     */
    public void stop() {
        destroyed = true;
        cancelTasks();
        Logger2.log(logTag, "stop mHasDestoryed=" + destroyed + ";  mPosMap.size=" + posMap.size());
    }

    public void destroy() {
        destroyed = true;
        cancelTasks();
    }

    public void loadImage(String url, boolean isCached, Object target, int position) {
        loadPosition(position, new ImageRequest(isCached, target, url));
    }

    /**
     * Reports each entry's current state to its target right away, so the caller can show a
     * placeholder, a stored bitmap or an error before scheduleLoads starts any missing loads.
     */
    public void loadPosition(int position, ImageRequest... requests) {
        if (destroyed)
            return;
        //更新rang
        updateShowRange();
        Logger2.log(logTag, "updateShowRange TempShowRange " + tempShowRange + "; ShowRange " + showRange);
        PositionSlot slot = posMap.get(position);
        // A new or evicted slot is cleared first so it carries no entries or bitmaps from another
        // position; an existing slot keeps entries whose URL is unchanged.
        if (slot == null) {
            slot = obtainSlot(position);
            posMap.put(position, slot);
            slot.clear();
        } else {
            slot.updateRequests(requests);
        }
        // Rebinds targets and indexes when the request count matches, otherwise rebuilds the
        // entries.
        slot.setRequests(position, requests);
        //处理显示
        Iterator<ImageEntry> it = slot.entries.iterator();
        while (it.hasNext()) {
            ImageEntry entry = it.next();
            if (null != entry) {
                Logger2.log(logTag, "loadbitmap [" + position + ", " + entry.url + "]");
                // Example: an entry whose bitmap arrived while paused is still Success, so it is
                // delivered here with isCached true and then marked HasCallback; a HasCallback
                // entry gets no second call.
                switch (entry.state) {
                    case InValidate:
                        loadEntry(entry);
                        break;
                    case Loading:
                        loadEntry(entry);
                        break;
                    // recycleBitmap moves the entry back to InValidate so scheduleLoads picks it
                    // up again, giving a failed URL a retry each time the position is loaded.
                    case Error:
                        entry.recycleBitmap();
                        loadEntry(entry);
                        break;
                    case Success:
                        dispatchEntry(entry, true);
                        break;
                    case HasCallback:
                    default:
                }
            }
        }
        scheduleLoads();
    }

    /**
     * Example: [-2, 5] becomes [0, 5], while [3, 1] or [-3, -1] leaves the previous showRange in
     * place.
     */
    private void updateShowRange() {
        onRangeChanged(tempShowRange);
        if (tempShowRange.start <= tempShowRange.end && tempShowRange.end >= 0) {
            if (tempShowRange.start < 0) {
                tempShowRange.start = 0;
            }
            showRange.start = tempShowRange.start;
            showRange.end = tempShowRange.end;
        }
    }

    private void loadEntry(ImageEntry entry) {
        dispatchEntry(entry, false);
    }

    /**
     * Skipped when no target was given, as for slots filled by findEntryAt, or the target has been
     * garbage collected; the Success to HasCallback step marks the bitmap as delivered so
     * findEntryAt does not deliver it again.
     */
    private void dispatchEntry(ImageEntry entry, boolean isCached) {
        if (null != entry && null != entry.target && null != entry.target.get()) {
            onImageLoaded(entry.bitmap, entry.url, entry.position, entry.index,
                    entry.target.get(), entry.state, isCached);
            if (entry.state == ImageState.Success) {
                entry.state = ImageState.HasCallback;
            }
        }
    }

    /**
     * Returns the slot uncleared; both callers clear it before binding. Example of eviction: range
     * [10, 15] with keys 3, 12 and 20 gives distances 7, skipped and 5, so slot 3 is reused; ties
     * go to whichever key the HashMap yields first.
     */
    private PositionSlot obtainSlot(int position) {
        // 保证mPosMap的大小，删除距离最远的PositionSlot
        if (this.posMap.size() < this.maxCacheSize) {
            return new PositionSlot();
        } else {
            int maxDistance = -1;
            int maxPos = -1;
            for (Integer key : this.posMap.keySet()) {
                int temp = 0;
                if (key.intValue() < this.showRange.start) {
                    temp = this.showRange.start - key.intValue();
                } else if (key.intValue() > this.showRange.end) {
                    // Distance past the end counts from end, so a key just after end gives 1,
                    // the same as a key just before start.
                    temp = key.intValue() - this.showRange.end;
                } else {
                    continue; // 在可显示范围内，排除！
                }
                if (temp > maxDistance) {
                    maxDistance = temp;
                    maxPos = key.intValue();
                }
            }
            // If every cached key lies inside the show range, maxPos stays -1 and remove returns
            // null unless -1 is a key, so a new slot is created instead.
            PositionSlot slot = this.posMap.remove(Integer.valueOf(maxPos));
            if (slot == null) {
                slot = new PositionSlot();
            }
            return slot;
        }
    }

    /**
     * Stops at the first free lane with nothing to load. Marking each entry Loading before the
     * next search keeps findEntryAt from handing out the same entry twice; the cached-only lane is
     * then refilled the same way.
     */
    protected void scheduleLoads() {
        if (this.destroyed) {
            return;
        }
        for (int i = 0, size = this.taskPool.length; i < size; ++i) {
            ImageLoadTask task = this.taskPool[i];
            if (null == task || task.isFinished()) {
                ImageEntry nextEntry = this.findNextEntry(false);
                if (nextEntry == null) {
                    break;
                }
                nextEntry.state = ImageState.Loading;
                task = new ImageLoadTask(nextEntry.url, nextEntry.position, nextEntry.index, nextEntry.useCache, this.rectangle, this.bigImage);
                this.taskPool[i] = task;
                task.execute2();
            }
        }
        if (this.currentTask == null || this.currentTask.isFinished()) {
            ImageEntry nextEntry2 = this.findNextEntry(true);
            if (null != nextEntry2) {
                nextEntry2.state = ImageState.Loading;
                this.currentTask = new ImageLoadTask(nextEntry2.url, nextEntry2.position, nextEntry2.index, nextEntry2.useCache, this.rectangle, this.bigImage);
                this.currentTask.execute2();
            }
        }
    }

    /**
     * With range [10, 15] the order is 10 to 15, then 16, 9, 17, 8, 18, 7. findEntryAt may create
     * slots, and evict others, for these positions as it goes.
     */
    private ImageEntry findNextEntry(boolean onlyCached) {
        updateShowRange();
        ImageEntry entry;
        for (int i = this.showRange.start; i <= this.showRange.end; ++i) {
            entry = findEntryAt(i, onlyCached, false);
            if (entry != null) {
                return entry;
            }
        }
        for (int i = 1; i <= 3; ++i) {
            entry = this.findEntryAt(this.showRange.end + i, onlyCached, true);
            if (entry != null) {
                return entry;
            }
            entry = this.findEntryAt(this.showRange.start - i, onlyCached, true);
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    /**
     * A slot built here from getUrls uses the cache and has no target, so its results are only
     * stored until a later loadPosition supplies targets.
     */
    private ImageEntry findEntryAt(int position, boolean onlyCached, boolean outsideRange) {
        PositionSlot slot = this.posMap.get(position);
        if (slot == null) {
            String[] urls = getUrls(position);
            if (null == urls || urls.length == 0) {
                return null;
            }

            slot = this.obtainSlot(position);
            posMap.put(position, slot);
            slot.clear();
            ImageRequest[] requests = new ImageRequest[urls.length];
            for (int k = 0, length = urls.length; k < length; ++k) {
                ImageRequest imageRequest = new ImageRequest(true, null, urls[k]);
                requests[k] = imageRequest;
            }
            slot.setRequests(position, requests);
        }
        int j = slot.entries.size();
        for (int ix = 0; ix < j; ++ix) {
            ImageEntry entry = slot.entries.get(ix);
            // Only InValidate and Success entries qualify. A Success entry is delivered while not
            // paused and the scan goes on, so one call can both deliver stored bitmaps and return
            // the next entry to load.
            if (entry != null && (entry.state != ImageState.Loading) && (entry.state != ImageState.Error) && (entry.state != ImageState.HasCallback)) {
                if (entry.state == ImageState.Success) {
                    if (!this.paused)
                        loadEntry(entry);
                } else {
                    // While paused an entry may still load if its URL is already cached; with
                    // onlyCached set, as for currentTask, the URL must be cached whatever the
                    // pause state.
                    if ((!this.paused) || imageLoader.isCached(Uri.parse(entry.url))) {
                        if (!onlyCached || imageLoader.isCached(Uri.parse(entry.url)))
                            return entry;
                    }
                }
            }
        }
        return null;
    }

    public static class ImageRequest {

        public boolean useCache;
        public Object target;
        public String url;

        public ImageRequest(boolean useCache, Object target, String url) {
            super();
            this.useCache = useCache;
            this.target = target;
            this.url = url;
        }

    }

    /**
     * Holds the target through a WeakReference, so keeping entries in the cache does not keep
     * their views or objects alive.
     */
    public static class ImageEntry {
        public int position;
        public int index;
        public String url;
        public Bitmap bitmap;
        public boolean useCache;
        public WeakReference<Object> target;
        public ImageState state = ImageState.InValidate;

        /**
         * The bitmap is recycled, not just dropped, so it must not still be in use elsewhere.
         */
        public void reset() {
            if (null != this.bitmap) {
                this.bitmap.recycle();
                this.bitmap = null;
            }

            this.position = -1;
            this.index = -1;
            this.url = null;
            this.useCache = true;
            this.target = new WeakReference<Object>(null);
            this.state = ImageState.InValidate;
        }

        /**
         * Keeps the binding but forces a reload on the next scheduleLoads.
         */
        public void recycleBitmap() {
            if (this.bitmap != null) {
                this.bitmap.recycle();
                this.bitmap = null;
            }
            this.state = ImageState.InValidate;
        }

        /**
         * Keeps state and bitmap only when the new URL is non-empty, equals the current one and
         * the last load did not fail. A delivered entry goes back to Success so loadPosition hands
         * the same bitmap to the new target.
         */
        public void applyRequest(ImageRequest request) {
            if (TextUtils.isEmpty(request.url) ||
                    (!request.url.equals(this.url)) ||
                    (this.state == ImageState.Error)) {
                reset();
            }
            if (this.state == ImageState.HasCallback) {
                this.state = ImageState.Success;
            }
        }

        /**
         * An empty URL is treated as already loaded, so it is never fetched and is delivered with
         * a null bitmap.
         */
        public void bind(int position, int index, ImageRequest imageRequest) {
            this.position = position;
            this.index = index;
            this.url = imageRequest.url;
            this.useCache = imageRequest.useCache;
            this.target = new WeakReference<Object>(imageRequest.target);
            if (TextUtils.isEmpty(this.url))
                this.state = ImageState.Success;
        }
    }

    /**
     * Entries are indexed in the same order as the requests that created them.
     */
    public static class PositionSlot {
        public List<ImageEntry> entries = new ArrayList<ImageEntry>();
        public int position;

        public void clear() {
            for (ImageEntry entry : entries) {
                entry.reset();
            }
            entries.clear();
            position = -1;
        }

        /**
         * With a matching count each entry checks its own request; a different count or a null
         * array resets the slot so setRequests rebuilds it.
         */
        public void updateRequests(ImageRequest[] requests) {
            if (requests != null) {
                if (requests.length == this.entries.size()) {
                    for (int i = 0, size = requests.length; i < size; ++i)
                        (entries.get(i)).applyRequest(requests[i]);
                    return;
                }
            }
            this.clear();
        }

        /**
         * Null requests leave the slot unchanged; a matching count rebinds each entry in place,
         * keeping bitmaps and states, and any other count replaces the entries with new ones.
         */
        public void setRequests(int position, ImageRequest[] requests) {
            if (requests != null) {
                if (requests.length == this.entries.size()) {
                    for (int j = 0, size = entries.size(); j < size; ++j) {
                        ImageEntry entry = this.entries.get(j);
                        if (entry != null)
                            entry.bind(position, j, requests[j]);
                    }
                    return;
                }
                clear();
                for (int i = 0, length = requests.length; i < length; ++i) {
                    ImageEntry entry = new ImageEntry();
                    entry.bind(position, i, requests[i]);
                    entries.add(entry);
                }
            }
        }
    }

    /**
     * Both ends are inclusive, and the loader changes both fields in place.
     */
    public static class Range {

        public int start;
        public int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public String toString() {
            return "[" + start +", " + end + "]";
        }
    }

    public enum ImageState {
        InValidate, Loading, Success, Error, HasCallback;
    }

    /**
     * Captures url, position and index at creation so the result can be matched against what the
     * entry holds when the task finishes, since the entry may be reset or rebound meanwhile.
     */
    private class ImageLoadTask extends ConcurrentAsyncTask<Void, Void, Bitmap> {
        private final String url;
        private final boolean useCache;
        private final int position;
        private final int index;
        private final boolean rectangle;
        private final boolean bigImage;
        /**
         * Set only in onPostExecute; scheduleLoads treats a finished task as a free lane.
         */
        private boolean finished;

        public ImageLoadTask(String url, int position, int index, boolean useCache, boolean rectangle, boolean bigImage) {
            this.finished = false;
            this.url = url;
            this.position = position;
            this.index = index;
            this.useCache = useCache;
            this.rectangle = rectangle;
            this.bigImage = bigImage;
            Logger2.log(logTag, "createTask [" + position + ", " + url + "]");
        }

        public boolean isFinished() {
            return finished;
        }

        /**
         * Any exception is swallowed and yields null, which onPostExecute turns into the Error
         * state.
         */
        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            try {
                // With useCache false the URL string is decoded directly as a path, bypassing
                // ImageLoaderUtils.
                if (!useCache) {//不在图片管理中统一管理
                    return decodeBitmap(url, rectangle, bigImage);
                }
                Uri uri = Uri.parse(url);
                // Downloads only on a cache miss, then checks the cache again, so a failed
                // download yields a null bitmap.
                if (!imageLoader.isCached(uri))
                    imageLoader.download(uri);
                if (imageLoader.isCached(uri)) {
                    String cachePath = imageLoader.getCachePath(uri);
                    // destroyed is checked before and after decoding so no bitmap is decoded or
                    // kept after stop or destroy.
                    if (destroyed)
                        return bitmap;
                    bitmap = decodeBitmap(cachePath, rectangle, bigImage);
                    if (destroyed) {
                        if (bitmap != null)
                            bitmap.recycle();
                        bitmap = null;
                    }
                }
            } catch (Exception e) {
            }
            return bitmap;
        }

        /**
         * rectangle selects a square thumbnail decode instead of a scaled ARGB_8888 decode;
         * bigImage raises the pixel budget.
         */
        private Bitmap decodeBitmap(String path, boolean rectangle, boolean bigImage) {
            int maxPixels = 51200;
            if (bigImage) {
                maxPixels = 307200;
            }
            return rectangle ? PicUtils.decodeSquareThumbnail(path, -1, maxPixels) : PicUtils.decodeScaledWithConfig(path, -1, maxPixels, Bitmap.Config.ARGB_8888);
        }

        /**
         * Every path past the destroyed check ends in scheduleLoads so the freed lane is refilled.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            finished = true;
            if (destroyed) { //如果已经销毁了，回收bitmap
                if (null != bitmap) {
                    bitmap.recycle();
                }
                return;
            }
            PositionSlot slot = posMap.get(position);
            // The slot may have been evicted by obtainSlot or rebuilt with fewer entries while the
            // task ran.
            if ((slot == null) || (index >= slot.entries.size())) { //PositionSlot已经被回收了
                if (bitmap != null)
                    bitmap.recycle();
                scheduleLoads();
                return;
            }
            //取出当前对象
            ImageEntry entry = slot.entries.get(index);
            switch (entry.state) {
                case InValidate:
                    if (null != bitmap) {
                        bitmap.recycle();
                    }
                    break;
                case Loading:
                    // Matching position and index are not enough, because an evicted slot can be
                    // reused for another position with a different URL.
                    if (!url.equals(entry.url)) {//数据被对象已经被重用了
                        if (null != bitmap) {
                            bitmap.recycle();
                        }
                        break;
                    }
                    // The Error state is delivered at once so the target can show a failure; a
                    // later loadPosition retries it.
                    if (bitmap == null) {
                        entry.state = ImageState.Error;
                        Logger2.log(logTag, "request ***error [" + position + ", " + url + ", " + entry.state + "]");
                        loadEntry(entry);
                        break;
                    }
                    entry.bitmap = bitmap;
                    entry.state = ImageState.Success;
                    // While paused the bitmap stays Success, and findEntryAt or loadPosition
                    // delivers it after resume.
                    if (!paused) {
                        loadEntry(entry);
                    }
                    break;
                case Error:
                    if (null != bitmap) {
                        bitmap.recycle();
                    }
                    break;
                case Success:
                    if (null != bitmap) {
                        bitmap.recycle();
                    }
                    break;
                case HasCallback:
                    if (null != bitmap) {
                        bitmap.recycle();
                    }
                default:
                    break;
            }
            Logger2.log(logTag, "request over [" + position + ", " + url + ", " + entry.state + "]");
            scheduleLoads();
        }
    }

}
