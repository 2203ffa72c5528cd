// Stand-in for Forge's mod annotation: Forge is served by no registry reachable here.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
	/**
	 * Only five elements here, while Forge's also has dependencies, side-only flags and more.
	 */
	String modid();

	String name() default "";

	String version() default "";

	String acceptableRemoteVersions() default "";

	String acceptedMinecraftVersions() default "";

	/** Marks a method that takes one of FML's lifecycle events. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	@interface EventHandler {
	}
}
