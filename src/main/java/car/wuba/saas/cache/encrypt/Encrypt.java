/*
 * Supplies an encryption key for each path, built through its nested Factory.
 */
package car.wuba.saas.cache.encrypt;

public interface Encrypt {

    String getEncryptKey(String path);

    interface Factory {
        Encrypt create();
    }
}
