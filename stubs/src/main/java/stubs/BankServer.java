// Stand-in bank front end: answers YQBC02-05 over TCP frames from accounts and a ledger held in memory.
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import com.srcu.SignApi;

public class BankServer implements AutoCloseable {
    private static final DateTimeFormatter BASIC = DateTimeFormatter.ofPattern("yyyyMMdd");

    private static final class Account {
        final String name;
        long balance;

        Account(String name, long balance) {
            this.name = name;
            this.balance = balance;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final List<Element> ledger = new ArrayList<>();
    private final Map<String, String[]> payments = new HashMap<>();
    private final ServerSocket serverSocket;
    private int seqNo;

    public BankServer(int port, String accountsFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(accountsFile), StandardCharsets.UTF_8)) {
            String[] cells = line.split(",");
            if (cells.length == 3) {
                accounts.put(cells[0].trim(), new Account(cells[1].trim(), Long.parseLong(cells[2].trim())));
            }
        }
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "bank-server");
        thread.setDaemon(true);
        thread.start();
    }

    public static void main(String[] args) throws Exception {
        BankServer server = new BankServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("Stand-in bank listening on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                out.write(Frames.frame(answer(Frames.read(in))));
                out.flush();
            } catch (Exception e) {
                if (!serverSocket.isClosed()) {
                    System.err.println("bank: " + e);
                }
            }
        }
    }

    synchronized String answer(String xml) throws Exception {
        Element request = new SAXBuilder().build(new java.io.StringReader(xml)).getRootElement();
        Element head = request.getChild("Head");
        Element body = request.getChild("Body");
        Element response = new Element("Response");
        Element replyHead = add(response, "Head", null);
        add(replyHead, "MsgType", "RS");
        for (String name : new String[] {"BankTransCode", "BusiCode", "CorpSerialNo"}) {
            add(replyHead, name, head.getChildText(name));
        }
        Element replyBody = add(response, "Body", null);
        String[] status;
        switch (head.getChildText("BusiCode")) {
            case "YQBC03":
                status = balance(body, replyBody);
                break;
            case "YQBC04":
                status = details(body, replyBody);
                break;
            case "YQBC02":
                status = pay(head, body);
                break;
            case "YQBC05":
                status = payStatus(body, replyBody);
                break;
            default:
                status = fail("DPS0001", "不支持的交易");
        }
        add(replyHead, "RetStatus", status[0]);
        add(replyHead, "RetCode", status[1]);
        add(replyHead, "RetMsg", status[2]);
        return new XMLOutputter(Format.getCompactFormat()).outputString(new Document(response));
    }

    private String[] balance(Element body, Element reply) {
        String accNo = body.getChildText("AcctNo");
        Account account = accounts.get(accNo);
        if (account == null) {
            return fail("DPS1001", "账户不存在");
        }
        add(reply, "AcctNo", accNo);
        add(reply, "AcctBalance", String.valueOf(account.balance));
        add(reply, "USEBAL", String.valueOf(account.balance));
        return ok();
    }

    private String[] details(Element body, Element reply) {
        String accNo = body.getChildText("AcctNo");
        if (!accounts.containsKey(accNo)) {
            return fail("DPS1001", "账户不存在");
        }
        LocalDate start = LocalDate.parse(body.getChildText("StartDate"), BASIC);
        LocalDate end = LocalDate.parse(body.getChildText("EndDate"), BASIC);
        List<Element> found = ledger.stream().filter(r -> r.getChildText("AcctNo").equals(accNo)).filter(r -> {
            LocalDate date = LocalDate.parse(r.getChildText("TransDate"));
            return !date.isBefore(start) && !date.isAfter(end);
        }).collect(Collectors.toList());
        if (found.isEmpty()) {
            return fail("DPS9000", "无符合条件的记录");
        }
        int first = Math.max(Integer.parseInt(body.getChildText("TurnPgIttLo")), 1) - 1;
        int last = Math.min(found.size(), first + Integer.parseInt(body.getChildText("PgDsplRcrdNum")));
        add(reply, "RcrdTotNum", String.valueOf(found.size()));
        add(reply, "Count", String.valueOf(Math.max(last - first, 0)));
        Element list = add(reply, "RecordList", null);
        for (int i = first; i < last; i++) {
            list.addContent(found.get(i).clone());
        }
        return ok();
    }

    private String[] pay(Element head, Element body) {
        String payerNo = body.getChildText("PayerAcctNo");
        String payeeNo = body.getChildText("PayeeAcctNo");
        String sign = head.getChildText("Sign");
        if (sign != null && !sign.equals(SignApi.sha256Hex("<PayerAcctNo>" + payerNo + "</PayerAcctNo><PayerAcctName>"
                + body.getChildText("PayerAcctName") + "</PayerAcctName><Amount>" + body.getChildText("Amount")
                + "</Amount><PayeeAcctNo>" + payeeNo + "</PayeeAcctNo><PayeeName>" + body.getChildText("PayeeName")
                + "</PayeeName>"))) {
            return fail("DPS3001", "验签失败");
        }
        Account payer = accounts.get(payerNo);
        if (payer == null) {
            return fail("DPS1001", "付款账户不存在");
        }
        long amount = Long.parseLong(body.getChildText("Amount"));
        boolean sameBank = "1".equals(body.getChildText("transType"));
        Account payee = accounts.get(payeeNo);
        String date = head.getChildText("CorpTransDate");
        String serial = head.getChildText("CorpSerialNo");
        String[] outcome;
        if (payer.balance < amount) {
            outcome = fail("DPS2001", "账户余额不足");
        } else if (sameBank && payee == null) {
            outcome = fail("DPS2002", "收款账户不存在");
        } else {
            payer.balance -= amount;
            book(payerNo, date, payeeNo, body.getChildText("PayeeName"), amount, 0, payer.balance, serial);
            if (sameBank) {
                payee.balance += amount;
                book(payeeNo, date, payerNo, payer.name, 0, amount, payee.balance, serial);
            }
            outcome = ok();
        }
        payments.put(date + "|" + serial, outcome);
        return ok();
    }

    private void book(String accNo, String date, String oppNo, String oppName, long dr, long cr, long balance,
            String serial) {
        Element record = new Element("Record");
        add(record, "AcctNo", accNo);
        add(record, "CCY", "CNY");
        add(record, "TransName", dr > 0 ? "转账支出" : "转账收入");
        add(record, "OaAcctNo", oppNo);
        add(record, "OaAcctName", oppName);
        add(record, "TransDate", date);
        add(record, "DrAmount", String.valueOf(dr));
        add(record, "CrAmount", String.valueOf(cr));
        add(record, "AcctBalance", String.valueOf(balance));
        add(record, "BankSeqNO", String.format("SX%010d", ++seqNo));
        add(record, "Crflag", dr > 0 ? "D" : "C");
        add(record, "REM", serial);
        ledger.add(record);
    }

    private String[] payStatus(Element body, Element reply) {
        String[] outcome = payments.get(body.getChildText("CorpOldDate") + "|" + body.getChildText("CorpOldSerialNo"));
        if (outcome == null) {
            return fail("DPS9001", "原交易不存在");
        }
        Element record = add(add(reply, "RecordList", null), "Record", null);
        add(record, "RecStatus", outcome[0]);
        add(record, "RecErrCode", outcome[1]);
        add(record, "RecErrMsg", outcome[2]);
        return ok();
    }

    private static String[] ok() {
        return new String[] {"S", "000000", "交易成功"};
    }

    private static String[] fail(String code, String message) {
        return new String[] {"F", code, message};
    }

    private static Element add(Element parent, String name, String text) {
        Element child = new Element(name);
        parent.addContent(text == null ? child : child.setText(text));
        return child;
    }
}
