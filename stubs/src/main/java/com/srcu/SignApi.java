// Replacement for the bank's signing SDK: a stand-in log-in to the signing service, and framed sends to the bank.
package com.srcu;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import stubs.Frames;

public class SignApi {
    private static final int TIMEOUT_SECONDS = 30;
    private static Object isecMAuth;
    private static boolean mauthParamFlag;
    private static boolean requestParamFlag;
    private static LogInterface logger;
    private static String mauthAddress;
    private static int protocol;
    private static String caPath;
    private static String businessId;
    private static String businessToken;
    private static String ip;
    private static int port;

    public static void setLogger(LogInterface logInterface) {
        logger = logInterface;
    }

    public static void setMauthParam(String mauthIp, int mauthPort, String enName, String userPin, String idCard,
            int mauthProtocol, String caFilePath, String id, String token) {
        mauthAddress = mauthIp + ":" + mauthPort;
        protocol = mauthProtocol;
        caPath = caFilePath;
        businessId = id;
        businessToken = token;
        mauthParamFlag = true;
    }

    public static void setRequestParam(String exchangeIp, int exchangePort, String corpNo, String email) {
        ip = exchangeIp;
        port = exchangePort;
        requestParamFlag = true;
    }

    public static String commonRequest(String xml) {
        return send(xml);
    }

    /** Adds the SHA-256 hex of the fragment as Sign in the request's Head. */
    public static String signVerifyRequest(String xml, String fragment) {
        return send(xml.replaceFirst("</Head>", "<Sign>" + sha256Hex(fragment) + "</Sign></Head>"));
    }

    public static String sha256Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized String send(String xml) {
        if (!mauthParamFlag || !requestParamFlag) {
            throw new IllegalStateException("setMauthParam and setRequestParam must be called before a request");
        }
        if (isecMAuth == null) {
            logIn();
        }
        log("request to " + ip + ":" + port);
        try {
            return Frames.exchange(ip, port, Frames.frame(xml), TIMEOUT_SECONDS);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // The signing service is a sign-in service and is not rebuilt: the log-in checks what it would be given.
    private static void logIn() {
        if (businessId == null || businessId.isEmpty() || businessToken == null || businessToken.isEmpty()) {
            throw new IllegalStateException("business id and token are required to log in to " + mauthAddress);
        }
        if (protocol == 2 && (caPath == null || !Files.isReadable(Paths.get(caPath)))) {
            throw new IllegalStateException("CA certificate not readable: " + caPath);
        }
        isecMAuth = businessId;
        log("logged in to the signing service " + mauthAddress + (protocol == 2 ? " over HTTPS" : " over HTTP"));
    }

    private static void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }
}
