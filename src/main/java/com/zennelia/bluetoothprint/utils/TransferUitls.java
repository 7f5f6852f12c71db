/*
 * Decodes a MessagePack map into a PrintMessageBean, reading strings for id and order_id and a raw
 * binary payload for data. Values under any other key are skipped. Any decoding error is logged
 * and the bean is returned with whatever fields were set before the failure; no exception escapes.
 */
package com.zennelia.bluetoothprint.utils;

import com.zennelia.bluetoothprint.bean.PrintMessageBean;
import com.solriro.zennelia.common.utils.L;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;

public class TransferUitls {


    public static PrintMessageBean byte2PrintMessageBean(byte[] data) {

        PrintMessageBean printMessageBean = new PrintMessageBean();
        try {

            MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(data);

            // The loop trusts this entry count; a non-string key or a mismatched value type throws
            // and ends decoding early.
            int mapSize = unpacker.unpackMapHeader();

            for (int j = 0; j < mapSize; j++) {
                String key = unpacker.unpackString();

                switch (key) {
                    case "id":
                        printMessageBean.setId(unpacker.unpackString());
                        break;
                    case "order_id":
                        printMessageBean.setOrderId(unpacker.unpackString());
                        break;
                    case "data":
                        // Reads exactly as many bytes as the binary header declares.
                        printMessageBean.setPrintData(unpacker.readPayload(unpacker
                                .unpackBinaryHeader()));
                        break;
                    default:
                        unpacker.skipValue();
                        break;
                }
            }
            unpacker.close();


        } catch (Exception e) {
            L.e("messagePacker解析异常："+e.getMessage());
            return printMessageBean;
        }


        return printMessageBean;
    }


}
