/*
 * Reports whether a print job succeeded or failed with an exception.
 */
package net.norterel.mozaikopos.integration.printer;

import net.norterel.mozaikopos.integration.exception.IntegrationException;

public interface PrintCallback {

	void onError(IntegrationException exception);

	void onSuccess();
}
