/*
 * Subclasses FileProvider unchanged, giving the library its own provider class.
 */
package car.wuba.saas.hybrid.fileprovider;

import androidx.core.content.FileProvider;

public class HybridCoreFileProvider extends FileProvider {
}
