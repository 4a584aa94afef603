/*
 * Flashes a firmware file to the current device as a chain of transport commands, queuing each one
 * only after the previous reply reaches handleCommandSend. doFlash reads the file into blocks of
 * at most 250 bytes, records the total size and CRC, queues the blocks and sends a start-transfer
 * command. Each later reply sends the next block with its index, or, once the queue is empty, an
 * update command carrying the size and CRC. Progress, success and failure go to the listener given
 * in the constructor, and the transport comes from Core's current firmware when the transfer
 * starts.
 */
package ru.evvalix.configurator.terminal.core.dummyfirmware;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.bytes.ByteList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import ru.evvalix.configurator.terminal.core.Core;
import ru.evvalix.configurator.terminal.core.ICommandData;
import ru.evvalix.configurator.terminal.core.ITransportJob;
import ru.evvalix.configurator.terminal.core.ITransportJobHandler;
import ru.evvalix.configurator.terminal.core.commands.CommandPriority;
import ru.evvalix.configurator.terminal.core.commands.StandartCommandImpl;
import ru.evvalix.configurator.terminal.core.data.DataSendFirmwareBlock;
import ru.evvalix.configurator.terminal.core.data.DataStartTransferFirmware;
import ru.evvalix.configurator.terminal.core.data.DataUpdateFirmware;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.IFirmware;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;

public class Flasher implements ITransportJobHandler
{
	/**
	 * Максимальный размер блока.
	 */
	private static final int MAX_FIRMWARE_BLOCK_SIZE = 250;
	
	private String filename;
	
	private Queue<ByteList> firmwarePartsQueue;

	/**
	 * Block count fixed by doFlash; progress is this count minus the blocks still queued.
	 */
	private int partsCount = 0;

	private ITransportJob transportJob;
	
	private int firmwareSize;
	
	private int firmwareCRC;
	
	private final IFlashProgressListener parent;
	
	public Flasher(IFlashProgressListener parent)
	{
		this.parent = parent;
	}
	
	public void doFlash(String filename)
	{
		this.filename = filename;
		try
		{
			List<ByteList> blocks = readFile();
			firmwareSize = calcFirmwareSize(blocks);
			firmwareCRC = calcCRC32(blocks);
			// Blocks are taken from this queue one per reply, so it must be filled before the
			// first command is sent.
			firmwarePartsQueue = new LinkedList<ByteList>(blocks);
			partsCount = firmwarePartsQueue.size();
			parent.setMaxProgress(partsCount);

			// An empty file yields no blocks and takes the error path through the IOException
			// catch, after the maximum progress has already been set to 0.
			if (partsCount == 0)
			{
				throw new IOException();
			}
			else
			{
				sendStartTransferFirmware();
			}
		}
		catch (IOException e)
		{
			// Read failures and empty files both end here, with an empty error message.
			parent.completeWithError("");
		}
	}

	/**
	 * Читает файл прошивки и разбивает на блоки по <code>MAX_FIRMWARE_BLOCK_SIZE</code> байт.
	 * @return Список массивов байтов, максимальный объём каждого из которых не превышает
	 * <code>MAX_FIRMWARE_BLOCK_SIZE</code>
	 * @throws IOException если невозможно открыть/прочитать файл/
	 */
	private List<ByteList> readFile() throws IOException
	{
		List<ByteList> blocklist = new ArrayList<ByteList>();
		File file = new File(filename);

		FileInputStream fis = new FileInputStream(file);
		try
		{
			int partLength;
			// Loops while available() reports bytes left; for example, a 600-byte file yields
			// blocks of 250, 250 and 100 bytes.
			while ((partLength = fis.available()) > 0)
			{
				byte[] buffer = new byte[partLength > MAX_FIRMWARE_BLOCK_SIZE ? MAX_FIRMWARE_BLOCK_SIZE
						: partLength];
				fis.read(buffer);
				blocklist.add(new ByteArrayList(buffer));
			}
		}
		finally
		{
			fis.close();
		}
		return blocklist;
	}

	private int calcFirmwareSize(List<ByteList> firmwareParts)
	{
		// Copies every block into one list only to count its bytes.
		return mergeBlocks(firmwareParts).size();
	}

	private ByteList mergeBlocks(List<ByteList> blocks)
	{
		ByteList firmwareBlock = new ByteArrayList();
		for (ByteList block : blocks)
		{
			firmwareBlock.addAll(block);
		}
		return firmwareBlock;
	}

	private int calcCRC32(List<ByteList> blocks)
	{
		// MSB-first CRC-32 with polynomial 0x04C11DB7: the register starts as all ones, input and
		// output are not reflected, and the result is not inverted at the end.
		int crc32 = 0xFFFFFFFF;
		for (Byte b : mergeBlocks(blocks))
		{
			// The shift moves the byte's low 8 bits into the top byte and discards the rest, so
			// sign extension of negative bytes has no effect.
			crc32 ^= ((int) b) << 24;
			for (int i = 0; i < 8; i++)
			{
				crc32 = ((crc32 & 0x80000000) != 0) ? (crc32 << 1) ^ 0x04C11DB7 : crc32 << 1;
			}
		}
		return crc32;
	}

	private void setTransportJob()
	{
		// Looked up when the transfer starts, so whichever firmware is current at that moment
		// supplies the transport.
		IFirmware firmware = BeanFactory.getBean(Core.class, "Core").getCurrentFirmware();
		transportJob = firmware.getTransport();
	}

	@SuppressWarnings("unchecked")
	private void sendStartTransferFirmware()
	{
		setTransportJob();

		DataStartTransferFirmware data = new DataStartTransferFirmware();
		StandartCommandImpl command = new StandartCommandImpl(data, CommandPriority.EXTRA);
		transportJob.addCommand(this, command);
	}

	@Override
	public void handleCommandSend(ICommandData data)
	{
		// The start-transfer reply continues the flash whatever its error code, which is only
		// logged.
		if (data instanceof DataStartTransferFirmware)
		{
			Funcs.SystemOut(this, LogLevel.INFO, "Command StartTransferFirmware complete with code "
					+ data.getError());
			continueFlash();
		}
		else if (data.isOk() && (data instanceof DataUpdateFirmware))
		{
			Funcs.SystemOut(this, LogLevel.INFO, "Firmware transfered OK!");
			parent.completeSuccess();
		}
		else if (data.isOk())
		{
			continueFlash();
		}
		else
		{
			Funcs.SystemOut(this, LogLevel.ERROR, "Last command failed with " + data.getError());
			parent.completeWithError("");
		}
	}

	private void continueFlash()
	{
		// Progress is reported before sending: with three blocks it is 0 after the start reply and
		// 3 after the last block reply, at which point the update command is sent.
		parent.setProgress(getProgress());
		if (firmwarePartsQueue.size() == 0)
		{
			sendStartUpdateFirmware();
		}
		else
		{
			sendNextPart();
		}
	}

	private int getProgress()
	{
		return partsCount - firmwarePartsQueue.size();
	}

	@SuppressWarnings("unchecked")
	private void sendNextPart()
	{
		// Index of the block being sent, taken before poll; with three parts the blocks go out as
		// 0, 1 and 2.
		int pos = getProgress();
		ByteList bytes = firmwarePartsQueue.poll();
		DataSendFirmwareBlock data = new DataSendFirmwareBlock();
		data.setFirmwareBlock(pos, bytes);
		StandartCommandImpl command = new StandartCommandImpl(data, CommandPriority.EXTRA);
		transportJob.addCommand(this, command);
	}

	@SuppressWarnings("unchecked")
	private void sendStartUpdateFirmware()
	{
		DataUpdateFirmware data = new DataUpdateFirmware();
		data.setFirmwareSize(firmwareSize);
		data.setFirmwareCRC32(firmwareCRC);
		StandartCommandImpl command = new StandartCommandImpl(data, CommandPriority.EXTRA);
		transportJob.addCommand(this, command);
	}
}
