// Stand-in for Forge's proxy annotation: the field gets a new instance of the class named for the side. Forge is served by no registry reachable here.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SidedProxy {
	/**
	 * No defaults here, while Forge defaults both to empty and adds a modId element.
	 */
	String clientSide();

	String serverSide();
}
