/*
 * A grid container built with GridSize.of(4, 1). It uses the dock policy and reports type "dock"
 * in its properties.
 */
package net.brivilin.launcher.viewmodels;

import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;

public class Dock extends GridContainer {
	public Dock() {
		super(GridSize.of(4, 1));
	}
	@Override
	public ContainerPolicy getPolicy() {
		return ContainerPolicy.DockPolicy;
	}
	@Override
	public JsonBuilder getProperties() {
		return JsonBuilder.newObject().putString("type", "dock");
	}
}
