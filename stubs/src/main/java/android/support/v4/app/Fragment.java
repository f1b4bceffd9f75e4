package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment under its old name, which the served ARouter (built
 * against the support library) tests a fragment route's instance against; the app's fragments are
 * androidx ones, which ARouter hands back as made, without the route's extras as arguments.
 */
public class Fragment extends androidx.fragment.app.Fragment {
}
