package air.com.wuba.cardealertong.common.view.fragment;

/** An activity that hosts the app's fragments (BaseActivity); BaseFragment keeps its host through it. */
public interface FragmentHost {
}
