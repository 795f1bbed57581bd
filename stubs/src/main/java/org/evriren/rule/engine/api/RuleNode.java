// Stand-in for the rule-engine host.
package org.evriren.rule.engine.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.evriren.server.common.data.plugin.ComponentType;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RuleNode {
    ComponentType type();

    String name();

    String[] relationTypes();

    Class<? extends NodeConfiguration<?>> configClazz();

    String nodeDescription();

    String nodeDetails();

    String[] uiResources();

    String configDirective();
}
