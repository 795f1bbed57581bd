/*
 * Routes each incoming message by values read from the entity that sent it. At init the
 * configuration supplies an entity type, upper-cased, and a list of attribute names. On every
 * message the names are turned into getter names, and the originator is looked up through the
 * device, asset or entity-view service that matches the type. Each getter found is called by
 * reflection, and the distinct String results become the relation types the message is sent on
 * with. A lookup that returns null sends the message along "False" instead.
 */
package org.evriren.rule.engine.node.filter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.evriren.rule.engine.api.RuleNode;
import org.evriren.rule.engine.api.TbContext;
import org.evriren.rule.engine.api.TbNode;
import org.evriren.rule.engine.api.TbNodeConfiguration;
import org.evriren.rule.engine.api.TbNodeException;
import org.evriren.rule.engine.api.util.TbNodeUtils;
import org.evriren.server.common.data.Device;
import org.evriren.server.common.data.EntityType;
import org.evriren.server.common.data.EntityView;
import org.evriren.server.common.data.asset.Asset;
import org.evriren.server.common.data.id.AssetId;
import org.evriren.server.common.data.id.DeviceId;
import org.evriren.server.common.data.id.EntityViewId;
import org.evriren.server.common.data.plugin.ComponentType;
import org.evriren.server.common.msg.TbMsg;

/**
 * Declares the node to the rule engine as a filter with True and False relations, and binds its
 * configuration class and UI directive.
 */
@RuleNode(
        type = ComponentType.FILTER,
        name = "Dynamic Entity Filter",
        relationTypes = {"True", "False"},
        configClazz = TbKeyFilterNodeConfiguration.class,
        nodeDescription = "Extracts the server attributes from entity",
        nodeDetails = "If the selected server attribute for entity type  exists - send Message via <b>True</b> " +
                "chain, otherwise <b>False</b> chain is used.",
        uiResources = {"static/rulenode/custom-nodes-config.js"},
        configDirective = "tbFilterNodeCheckKeyConfig")
public class TbKeyFilterNode implements TbNode {
    private static final Logger log = LoggerFactory.getLogger(TbKeyFilterNode.class);
    // Set in init and read only there; onMsg works from the two fields below.
    private TbKeyFilterNodeConfiguration config;
    // Upper-cased copy of the configured type, so "device" matches EntityType.DEVICE.name(). A
    // value naming none of DEVICE, ASSET or ENTITY_VIEW matches no lookup branch.
    private String entityType;
    // Attribute names as configured, such as "name". They are turned into getter names again on
    // every message, not here.
    private List<String> serverAttributes;

    @Override
    public void init(TbContext tbContext, TbNodeConfiguration configuration) throws TbNodeException {
        // The converted configuration's entityType must be non-null, since the next line
        // upper-cases it.
        this.config = TbNodeUtils.convert(configuration, TbKeyFilterNodeConfiguration.class);
        this.entityType = config.getEntityType().toUpperCase();
        this.serverAttributes = config.getServerAttributes();
    }

    @Override
    public void onMsg(TbContext ctx, TbMsg msg) {
        try {
            // The serverAttributes list must be non-null and its names non-empty for the
            // getter-name conversion to succeed.
            getEntityServerAttributes(ctx, msg, transformServerAttributes(serverAttributes));
        } catch (ExecutionException e) {
            // Both checked exceptions are rethrown unchecked, so they leave onMsg rather than
            // routing the message to any relation.
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void destroy() {
    }

    // Calls each getter named in serverAttributes on the originator entity and routes by the returned values
    private void getEntityServerAttributes(TbContext ctx, TbMsg msg, List<String> serverAttributes) throws ExecutionException, InterruptedException {
        // A set, so two getters returning the same text yield one relation type. A getter
        // returning null adds a null element.
        Set<String> results = new HashSet<>();
        // Only the branch whose enum name equals entityType runs. The three branches follow the
        // same steps with the device, asset or entity-view service.
        if (entityType.equals(EntityType.DEVICE.name())) {
            // The originator id is re-parsed from its String form into a DeviceId; a null result
            // routes the message to "False" below.
            var res = ctx.getDeviceService().findDeviceById(ctx.getTenantId(),
                    DeviceId.fromString(msg.getOriginator().getId().toString()));
            if (res != null) {
                serverAttributes.forEach(attribute -> {
                    try {
                        // getMethod finds only public methods taking no arguments, inherited ones
                        // included. A name with no such method throws NoSuchMethodException.
                        Method method = res.getClass().getMethod(attribute);
                        // Each getter's value is turned into its String form and then used as a
                        // relation type, so an attribute such as "name" routes along the entity's name.
                        String result = Objects.toString(method.invoke(res), null);
                        results.add(result);
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                        // A failing attribute is printed and skipped, so the message still goes on
                        // with the values of the others. If every attribute fails, results is
                        // empty.
                        e.printStackTrace();
                    }
                });
                // The message is sent once, with all collected values as its relation types.
                ctx.tellNext(msg, results);
            } else {
                ctx.tellNext(msg, "False");
            }
        } else if (entityType.equals(EntityType.ASSET.name())) {
            var res = ctx.getAssetService().findAssetById(ctx.getTenantId(),
                    AssetId.fromString(msg.getOriginator().getId().toString()));
            if (res != null) {
                serverAttributes.forEach(attribute -> {
                    try {
                        Method method = res.getClass().getMethod(attribute);
                        String result = Objects.toString(method.invoke(res), null);
                        results.add(result);
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                });
                ctx.tellNext(msg, results);
            } else {
                ctx.tellNext(msg, "False");
            }
        } else if (entityType.equals(EntityType.ENTITY_VIEW.name())) {
            var res = ctx.getEntityViewService().findEntityViewById(ctx.getTenantId(),
                    EntityViewId.fromString(msg.getOriginator().toString()));
             if (res != null) {
                serverAttributes.forEach(attribute -> {
                    try {
                        Method method = res.getClass().getMethod(attribute);
                        String result = Objects.toString(method.invoke(res), null);
                        results.add(result);
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                });
                ctx.tellNext(msg, results);
            } else {
                ctx.tellNext(msg, "False");
            }
        }
    }

    // Turns attribute names into getter names, e.g. "name" -> "getName"
    private List<String> transformServerAttributes(List<String> attributes) {
        // Empty input gives an empty list. A null list throws NullPointerException at the size
        // check.
        List<String> transformedStrings = new ArrayList<>();
        if (attributes.size() > 0)
        {
            // Only the first character is capitalised and the rest is kept, e.g. "serialNumber" ->
            // "getSerialNumber". An empty name throws StringIndexOutOfBoundsException from
            // substring(0, 1).
            transformedStrings = attributes.stream()
                    .map(s -> "get" + s.substring(0, 1).toUpperCase() + s.substring(1))
                    .collect(Collectors.toList());
        }
        return transformedStrings;
    }

}
