package com.talvovex.teemo.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryonet.KryoSerialization;
import com.talvovex.teemo.menu.NetMessages;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.turncommands.AttackDefendCommand;
import com.talvovex.teemo.turncommands.BuildAtCommand;
import com.talvovex.teemo.turncommands.HandShakeCommand;
import com.talvovex.teemo.turncommands.TurnCommand;

/**
 * What the two ends of a connection send must be registered alike (LAN players with
 * Multiplayer.register, the online game and its server with Online.register) and be readable on
 * this JVM, or sendTCP throws on the render thread, or the receiving KryoNet thread dies.
 */
public class NetRegistrationTest {
	/**
	 * Each registered class is written and read back as KryoNet does it (its Kryo settings),
	 * messages with fields of other types filled in; every turn command that a battle can send is
	 * registered.
	 */
	@Test
	public void everyMessageIsRegisteredAndReadsBack() throws Exception {
		Kryo kryo = new KryoSerialization().getKryo();
		int first = kryo.getNextRegistrationId();
		Online.register(kryo);
		ArrayList<Class<?>> registered = new ArrayList<Class<?>>();
		for (int id = first; id < kryo.getNextRegistrationId(); id++) {
			Class<?> type = kryo.getRegistration(id).getType();
			registered.add(type);
			Object sample = type.isEnum() ? type.getEnumConstants()[0]
					: type.isArray() ? java.lang.reflect.Array.newInstance(type.getComponentType(), 2) : kryo.newInstance(type);
			assertEquals(type, roundTrip(kryo, sample).getClass());
		}

		File commands = new File(TurnCommand.class.getResource("TurnCommand.class").toURI()).getParentFile();
		for (String file : commands.list()) {
			Class<?> type = Class.forName(TurnCommand.class.getPackage().getName() + "." + file.replace(".class", ""));
			if (TurnCommand.class.isAssignableFrom(type))
				assertNotNull(type.getSimpleName() + " is registered", kryo.getRegistration(type));
		}

		ArrayList<Integer> upgrades = new ArrayList<Integer>(Arrays.asList(3, 1, 4));
		HandShakeCommand hand = (HandShakeCommand) roundTrip(kryo, new HandShakeCommand(42L, "Host", upgrades));
		assertEquals(upgrades, hand.getUpgrades());
		assertEquals("Host", hand.getPlayerName());
		boolean[] detail = { true, false, true };
		assertArrayEquals(detail, ((AttackDefendCommand) roundTrip(kryo, new AttackDefendCommand(1, detail))).getAttackingDetail());
		assertEquals(ProduceDef.ProductType.KnightHouse, ((BuildAtCommand) roundTrip(kryo,
				new BuildAtCommand(ProduceDef.ProductType.KnightHouse, 0, 600, 470, 0, 7))).getType());
		assertEquals("hi", ((NetMessages.ChatMessage) roundTrip(kryo, new NetMessages.ChatMessage("hi"))).text);
		Online.PreBattleDeal deal = new Online.PreBattleDeal();
		deal.mapIndex = 2;
		deal.bettingGems.set(5);
		Online.StartBattle start = new Online.StartBattle();
		start.deal = deal;
		start.opponentName = "Bob";
		start = (Online.StartBattle) roundTrip(kryo, start);
		assertEquals(5, start.deal.bettingGems.get());
		assertEquals(2, ((Online.ReadyForBattle) roundTrip(kryo, new Online.ReadyForBattle(deal))).deal.mapIndex);
	}

	private static Object roundTrip(Kryo kryo, Object message) {
		Output out = new Output(4096);
		kryo.writeClassAndObject(out, message);
		return kryo.readClassAndObject(new Input(out.toBytes()));
	}
}
