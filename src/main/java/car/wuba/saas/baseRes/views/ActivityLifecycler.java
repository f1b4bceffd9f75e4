/*
 * Keeps one process-wide record of the app's activities: a list of live activities, a weak
 * reference to the one last shown, and a foreground flag. Lifecycle callbacks fill these through
 * the add, remove and set methods, while finishAllActivity and onDestroy finish every listed
 * activity and empty the list.
 */
package car.wuba.saas.baseRes.views;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycler {
    private List<Activity> list = new ArrayList<>();
    private WeakReference<Activity>  mCurrent;
    private boolean isForground = false;
    private ActivityLifecycler(){
        init();
    }

    /**
     * The holder class loads only on the first getInstance call, so the single instance is created
     * lazily and exactly once.
     */
    private static class Singleton {
        private static ActivityLifecycler INSTANCE = new ActivityLifecycler();
    }

    public static ActivityLifecycler getInstance() {
        return Singleton.INSTANCE;
    }

    private void init() {

    }

    public void setCurrentActivity(Activity activity){
        mCurrent=new WeakReference<>(activity);
    }

    /**
     * Returns null if nothing was set, after onDestroy, or once the activity has been garbage
     * collected, since the weak reference does not keep it alive.
     */
    public Activity getCurrentActivity(){
        if(mCurrent==null){
            return null;
        }else{
            return mCurrent.get();
        }
    }

    public boolean getAppIsForgound() {
        return this.isForground;
    }

    public void onDestroy() {
        if(mCurrent!=null){
            mCurrent.clear();
            mCurrent=null;
        }
        finishAllActivity();
    }

    /**
     * Duplicates are ignored, so each activity appears in the list at most once.
     */
    public void addActivityToStack(Activity activity){
         if(!isHasActivity(activity)){
             list.add(activity);
         }
    }

    public void setForground(boolean forground){
        this.isForground = forground;
    }

    public void remove(Activity activity) {
        if(list.contains(activity)){
            list.remove(activity);
        }

    }

    public boolean isHasActivity(Activity activity){
        return list.contains(activity);

    }

    public void finishAllActivity(){
        for (int i=0,size=list.size();i<size;i++){
            Activity activity=list.get(i);
            // Entries that are null or already finishing are skipped rather than finished twice.
            if(activity==null||activity.isFinishing())
                continue;
            activity.finish();
        }
        // Clearing here means later destroy callbacks find nothing left to remove.
        list.clear();
    }

    // Finishes every tracked activity except the given one.
    public void removeActivity(Activity baseActivity){
        // The list is left unchanged; entries drop out only as each activity is destroyed and
        // removed.
        for (int i=0,size=list.size();i<size;i++){
            Activity activity=list.get(i);
            if(activity!=baseActivity){
                activity.finish();
            }
        }
    }
    /**
     * Returns the backing list itself, so changes made by callers alter the tracked stack.
     */
    public List<Activity> getList() {
        return list;
    }

}
