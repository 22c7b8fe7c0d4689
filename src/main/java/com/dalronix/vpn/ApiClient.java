package com.dalronix.vpn;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiClient {

    /** A RetrofitClient for baseUrl with a default NetworkClient and the JSON converter. */
    public static RetrofitClient create(String baseUrl) {
        RetrofitClient.RetrofitClientBuilder builder = new RetrofitClient.RetrofitClientBuilder().baseUrl(baseUrl);
        builder.converterFactories.add(new JsonConverterFactory(new JsonMapper()));
        builder.httpClient = new NetworkClient(new NetworkClient.NetworkClientBuilder());
        return builder.build();
    }

    /**
     * The server list's encryption (the backend's too): body = Base64 of salt (16 bytes) | IV (16 bytes)
     * | AES/CBC/PKCS5Padding ciphertext of the UTF-8 JSON, the AES key being the 256-bit
     * PBKDF2WithHmacSHA256 of key with that salt, 10000 iterations. Any bad input throws a checked exception.
     */
    public static String decrypt(String body, String key) throws NoSuchAlgorithmException, InvalidKeySpecException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, NoSuchPaddingException {
        try {
            byte[] data = Base64.decode(body, Base64.NO_WRAP);
            if (data.length < 48) throw new IllegalBlockSizeException("body too short");
            PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), Arrays.copyOf(data, 16), 10000, 256);
            byte[] aesKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(data, 16, 16));
            byte[] plain = cipher.doFinal(data, 32, data.length - 32);
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(plain)).toString();
        } catch (RuntimeException | CharacterCodingException e) { // not Base64, no key, or not text (a wrong key)
            throw new BadPaddingException(String.valueOf(e));
        }
    }
}
