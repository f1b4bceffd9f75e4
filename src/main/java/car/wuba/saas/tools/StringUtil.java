package car.wuba.saas.tools;

/**
 * Joins strings into one (a null piece adds nothing).
 */
public class StringUtil {

    private static final StringUtil INSTANCE = new StringUtil();

    public static StringUtil getInstance() {
        return INSTANCE;
    }

    public String buildString(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
