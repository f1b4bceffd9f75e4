package car.wuba.saas.wbpush;

/**
 * A module's handler of push messages: receives each message's text as the push sdk hands it on.
 */
public interface BasePush {

    void onMessageReceive(String message) throws Exception;
}
