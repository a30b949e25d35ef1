/*
 * Holds an account string and an int number of coins as the parameters of a give request; Coins
 * defaults to 0.
 */
package com.jaldalio.nbox.activities.folder.bean;

public class GiveIntegralParamBean
{
    private String Account;
    private int Coins;

    public String getAccount()
    {
        return Account;
    }

    public void setAccount(String account)
    {
        Account = account;
    }

    public int getCoins()
    {
        return Coins;
    }

    public void setCoins(int coins)
    {
        Coins = coins;
    }
}
