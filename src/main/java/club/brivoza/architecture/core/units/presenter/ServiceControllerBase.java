/*
 * Empty onStart, so ServiceController's own onStart body is not run.
 */
package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.core.units.ServiceController;

abstract class ServiceControllerBase extends ServiceController {
	
	@Override
	protected void onStart() {
		// NOP
	}
}
