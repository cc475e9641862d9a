package standin.server;

/**
 * An account's wallet (State.wallets, seeded from "wallets" in stubs/server-data.json), by
 * Account.id, as compWallet/myAccount and userWallet/myAccount name its parts: balance in 元,
 * frozenMoney the deposit (保证金) in 元, point the 蜂币. An account without a record has none of them.
 */
public class Wallet {

    public long accountId;
    public double balance;
    public double frozenMoney;
    public int point;
}
