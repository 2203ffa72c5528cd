// Stand-in for Forge's event base class: Forge is served by no registry reachable here.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
	private boolean canceled;

	/**
	 * Any event can be cancelled here, while Forge throws unless the event is cancelable.
	 */
	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	public boolean isCanceled() {
		return canceled;
	}
}
