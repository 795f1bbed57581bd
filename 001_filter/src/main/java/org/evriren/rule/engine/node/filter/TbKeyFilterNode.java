/*
 * Routes each message by looking up attributes of an entity that the message's metadata names.
 * init copies the configuration into fields once, and onMsg reads them for every message. Each
 * message goes through three steps: parse an entity reference from a metadata value, read the
 * scope name from another metadata value, then fetch the configured keys synchronously. If any
 * attributes come back, they are written as JSON into metadata and the message goes to True;
 * otherwise it goes to False, or to Failure when the reference cannot be parsed.
 */
package org.evriren.rule.engine.node.filter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import lombok.extern.slf4j.Slf4j;
import org.evriren.rule.engine.api.RuleNode;
import org.evriren.rule.engine.api.TbContext;
import org.evriren.rule.engine.api.TbNode;
import org.evriren.rule.engine.api.TbNodeConfiguration;
import org.evriren.rule.engine.api.TbNodeException;
import org.evriren.rule.engine.api.util.TbNodeUtils;
import org.evriren.server.common.data.EntityType;
import org.evriren.server.common.data.id.EntityId;
import org.evriren.server.common.data.kv.AttributeKvEntry;
import org.evriren.server.common.data.plugin.ComponentType;
import org.evriren.server.common.msg.TbMsg;

@Slf4j
@RuleNode(
        type = ComponentType.ENRICHMENT,
        name = "Dynamic Entity Encrihment",
        relationTypes = {"True", "False"},
        configClazz = TbKeyFilterNodeConfiguration.class,
        nodeDescription = "Extracts the server attributes from entity",
        nodeDetails = "If the selected server attribute for entity type  exists - send Message via <b>True</b> chain, otherwise <b>False</b> chain is used.",
        uiResources = {},
        configDirective = ""
)
public class TbKeyFilterNode implements TbNode {
    private TbKeyFilterNodeConfiguration config;
    private String entityId;

    private String attributeScope;

    private Collection<String> serverAttributes;

    private String outPutAttributes;


    @Override
    public void init(TbContext tbContext, TbNodeConfiguration configuration) throws TbNodeException {
        // The fields below cache the converted values so that onMsg never reads config directly.
        this.config = TbNodeUtils.convert(configuration, TbKeyFilterNodeConfiguration.class);
        this.entityId=config.getEntityId();
        this.serverAttributes=config.getServerAttributes();
        this.attributeScope=config.getAttributeScope();
        this.outPutAttributes=config.getOutPutAttributes();
    }

    @Override
    public void onMsg(TbContext ctx, TbMsg msg) {
        try {
            getEntityServerAttributes(ctx,msg,serverAttributes);
        } catch (ExecutionException e) {
            // When the lookup throws, no tellNext has run, so the message is left unrouted by this
            // node and the error propagates unchecked.
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void destroy() {

    }
    // Each message gets exactly one tellNext, made either here or inside fetchEntityIdValue,
    // unless the lookup throws.
    public void getEntityServerAttributes(TbContext ctx, TbMsg msg, Collection<String> serverAttributes) throws ExecutionException, InterruptedException, JsonProcessingException{
        EntityId id=fetchEntityIdValue(ctx,msg,this.entityId);
        // A null id has already been routed by fetchEntityIdValue.
        if(Objects.isNull(id)){
            return;
        }
        // attributeScope is a metadata key, not the scope itself: with attributeScope "scope" and
        // metadata scope=SERVER_SCOPE, the lookup uses SERVER_SCOPE.
        String scope=msg.getMetaData().getValue(attributeScope);
        if(scope!=null) {
            // get() blocks the calling thread until the lookup completes; a failed lookup surfaces
            // as ExecutionException.
            List<AttributeKvEntry> res = ctx.getAttributesService().find(ctx.getTenantId(), id, scope, serverAttributes).get();
            if (res.size() > 0) {
                Gson gson = new Gson();
                JsonObject result = new JsonObject();
                res.forEach(attributeKvEntry -> {
                    String key = attributeKvEntry.getKey();
                    Object value = attributeKvEntry.getValue();

                    // Create an inner JSON object for each attribute
                    JsonObject innerJson = new JsonObject();
                    // Every value is stored as its string form; for example, key temp with value
                    // 21.5 becomes {"temp":{"Value":"21.5"}}.
                    innerJson.addProperty("Value", value.toString());

                    // Add the inner JSON object to the result JSON object with the attribute key
                    result.add(key, innerJson);
                });
                // Any value already stored under the output key is replaced.
                msg.getMetaData().putValue(this.outPutAttributes, gson.toJson(result));
                ctx.tellNext(msg, "True");
            } else {
                ctx.tellNext(msg, "False");
            }
        }else{
            // A missing scope key in metadata routes to False without any lookup.
            ctx.tellNext(msg,"False");
        }

    }

    // Returns null whenever it has already routed the message, so the caller must not route again.
    private EntityId fetchEntityIdValue(TbContext ctx,TbMsg msg,String entityId) {
        try{
            // The configured entityId names a metadata key; its value must be a map-style string
            // such as {entityType=DEVICE, id=<uuid>}, otherwise a null or parse error lands
            // in the catch below.
            String inputString = msg.getMetaData().getData().get(entityId);

            // The metadata value uses '=' between keys and values; turn it into parseable JSON
            String jsonString = inputString.replaceAll("=", ":");

            Gson gson = new Gson();
            // Gson parses the unquoted names and values leniently; any '=' inside a value is also
            // turned into ':'.
            JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);

            // A missing entityType or id key makes get return null, and the resulting
            // NullPointerException is caught below.
            String entityType = jsonObject.get("entityType").getAsString();
            String id = jsonObject.get("id").getAsString();

            // Only DEVICE, ASSET and ENTITY_VIEW are accepted; any other type routes False and
            // returns null.
            if(entityType.equals(EntityType.DEVICE.name())){
                // A malformed id makes UUID.fromString throw IllegalArgumentException, which
                // routes to Failure.
                return new MyEntityId(UUID.fromString(id),EntityType.DEVICE);
            }else if(entityType.equals(EntityType.ASSET.name())){
                return new MyEntityId(UUID.fromString(id),EntityType.ASSET);

            } else if (entityType.equals(EntityType.ENTITY_VIEW.name())) {
                return new MyEntityId(UUID.fromString(id),EntityType.ENTITY_VIEW);
            }else{
                    ctx.tellNext(msg,"False");
                    return null;
            }
        } catch (Exception e) {
            // On a parse failure the message is routed to Failure alone.
            ctx.tellNext(msg,"Failure");
            return null;
        }

    }


}
