/*
 * Runs each entity's list of script codes every frame. Each script is initialised once on its
 * first pass, then updated with the world delta. It is disposed and dropped from the list once it
 * asks for removal or the entity is no longer available. When the entity leaves the system, every
 * script still in the list is disposed.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.specific.LevelUtils;

import java.util.HashMap;
import java.util.Iterator;

public class ScriptingSystem extends EntityProcessingSystem
{
    @Mapper private ComponentMapper<Scripting> scriptingMapper;

    /**
     * removed takes the component from this map rather than from the mapper.
     */
    private HashMap<Entity, Scripting> scriptingByEntity = new HashMap<Entity, Scripting>();

    public ScriptingSystem ()
    {
        super(Aspect.getAspectForAll(Scripting.class));
    }

    @Override
    protected void inserted(Entity e)
    {
        scriptingByEntity.put(e, scriptingMapper.get(e));
    }

    @Override
    protected void process(Entity e)
    {
        float delta = world.getDelta();
        Scripting scripting = scriptingMapper.get(e);

        Iterator<Scripting.ScriptCode> itSc = scripting.getScriptCodes().iterator();
        while (itSc.hasNext()) {
            Scripting.ScriptCode sc = itSc.next();
            if (!sc.isInited()) {
                sc.init(scripting, e);
                sc.setInited(true);
            }
            sc.update(scripting, e, delta);
            // Disposal comes after the update, so a script still gets its last update in the frame
            // it is dropped; removing through the iterator keeps the loop valid.
            if (!LevelUtils.isAvailable(e) || sc.isNeedRemove()) {
                sc.dispose(scripting, e);
                itSc.remove();
            }
        }
    }

    @Override
    protected void removed(Entity e)
    {
        Scripting scripting = scriptingByEntity.remove(e);
        // Scripts already dropped in process are no longer in the list, so none is disposed twice
        // here.
        Iterator<Scripting.ScriptCode> itSc = scripting.getScriptCodes().iterator();
        while (itSc.hasNext()) {
            Scripting.ScriptCode sc = itSc.next();
            sc.dispose(scripting, e);
        }
    }
}
